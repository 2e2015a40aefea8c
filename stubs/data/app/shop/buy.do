{"status":0,"errorMsg":"余额不足，请先充值"}
