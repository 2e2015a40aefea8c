{"status":1,"data":{"domain":"localhost","port":9000}}
