/*
 * Lets the user pick photos, write a short text and post both as one multipart request. Picked
 * paths come back through onActivityResult into photoPaths, which the grid adapter shows. The send
 * button checks the text and the photo count, shows a blocking dialog and starts UploadTask.
 * submitMoments turns each photo into a temp JPEG, records it in uploadedPaths and posts the form.
 * onResponse and onError then delete those copies, close the dialog, and either return a result or
 * show a toast.
 */
package com.netease.vshow.android.lib.photoselector;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.lib.photoselector.adapter.UploadPhotoGridAdapter;
import com.netease.vshow.android.utils.ApiCallback;
import com.netease.vshow.android.utils.BitmapUtils;
import com.netease.vshow.android.utils.HttpHelper;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class UploadPhotoActivity extends BaseFragmentActivity implements View.OnClickListener, ApiCallback{
	
	//photoPaths用于存储所有文件路径
    List<String> photoPaths = new ArrayList<String>();
    /**
     * Holds the temp JPEG copies made for the current upload; deleteTempFiles empties it after a
     * reply, an error or a failed copy.
     */
    private List<String> uploadedPaths = new ArrayList<String>();
    UploadPhotoGridAdapter gridAdapter;
    private GridView gridView;
    private EditText editText;
    private Button backButton;
    private TextView sendText;
    private String text;
    /**
     * Read from the launching intent and handed back in the success result; the local url in
     * submitMoments shadows it and leaves it unchanged.
     */
    private String url;
    Context context;
	/**
	 * Resolved once when the class loads, from the external storage path plus /temp.
	 */
	protected static final String tempDir = Environment.getExternalStorageDirectory().getPath()+"/temp";
	
	/**保存临时文件文件*/
	private String saveTempImage(String url, int count){
		// Decodes a sampled bitmap from the given path and re-encodes it as a JPEG at quality 100
		// into tempDir/temp<count>.jpg, so index 0 gives temp0.jpg; returns that name, or null
		// when the directory can't be written.
		Bitmap bitmap=BitmapUtils.decodeSampledBitmap(url);
    	File dir=new File(tempDir);
    	if(!dir.exists()){
    		dir.mkdirs();
    	}
    	if(!dir.canWrite()){
    		// toasts have to be shown on the main thread
    		runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				Toast.makeText(context, context.getResources().getString(R.string.chat_group_intro_edit_toast_save_pic_fail), Toast.LENGTH_LONG).show();
    			}
    		});
    		return null;
    	}else{
			String saveFileName=tempDir+"/temp"+count+".jpg";
			File file=new File(saveFileName);
			BufferedOutputStream bos=null;
			try {     
				bos=new BufferedOutputStream(new FileOutputStream(file));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();		    
			}catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch (IOException e){
				e.printStackTrace();
			}finally{
			    if(bos!=null){
				    try {
					    bos.close();
					    // The bitmap is recycled only after the stream closes, so it stays usable
					    // through compress.
					    bitmap.recycle();
				     } catch (IOException e) {
					    e.printStackTrace();
				     }
			    }
			}
    	  return saveFileName;
    	}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoselector_activity_main);
		context = this;
		url = getIntent().getStringExtra("url");
		gridView = (GridView)findViewById(R.id.upload_grid_view);
		editText = (EditText)findViewById(R.id.upload_edit_text);
		backButton = (Button)findViewById(R.id.upload_titlebar_bt_back);
		sendText = (TextView)findViewById(R.id.upload_titlebar_send);
		backButton.setOnClickListener(this);
		sendText.setOnClickListener(this);
		
        // The adapter is built over photoPaths itself, so paths added to the list later reach the
        // grid.
        gridAdapter = new UploadPhotoGridAdapter(this, photoPaths);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new UploadItemClickListener(this));
	}
	
	/**删除临时文件*/
	private void deleteTempFiles(){
		// Removes each copy recorded by submitMoments and clears the list so the next submission
		// starts empty.
		for(int i=0; i<uploadedPaths.size(); i++){
			File file = new File(uploadedPaths.get(i));
			if(file.exists()){
				file.delete();
			}
		}
		uploadedPaths.clear();
	}

	/**
	 * Builds a multipart form from the login fields in LoginInfo and the text saved in onClick. It
	 * then copies each picked photo to a temp JPEG, adds each copy as a picFiles part, and posts
	 * the form with this activity as the callback. Copies are named by list index, so a second
	 * submission overwrites temp0.jpg and the rest.
	 */
	final void submitMoments(){
		
		MultipartEntity mpEntity = new MultipartEntity();
		try {
			mpEntity.addPart("userId", new StringBody(LoginInfo.getUserId()));
			mpEntity.addPart("token", new StringBody(LoginInfo.getToken()));
			mpEntity.addPart("timestamp", new StringBody(LoginInfo.getTimestamp()));
			mpEntity.addPart("random", new StringBody(LoginInfo.getRandom()));
			// Only the text part is given an explicit UTF-8 charset.
			mpEntity.addPart("text", new StringBody(text, Charset.forName("UTF-8")));

			for(int i=0; i<photoPaths.size(); i++){
				String uri = photoPaths.get(i);
				String path = saveTempImage(uri, i);
				if (path == null) {
					// nothing can be sent without the copies: drop those made so far and close the dialog
					deleteTempFiles();
					dismissUploadDialog();
					return;
				}
				// The path is recorded before posting so that onError and onResponse can delete
				// the copy.
				uploadedPaths.add(path);
				mpEntity.addPart("picFiles", new FileBody(new File(path)));
			}
			String url = "https://www.videoshow.example/spe-data/api/moments/momentsPostingAllInfo.htm";
			// The outcome arrives through onResponse or onError.
			HttpHelper.postMultipart(url, mpEntity, this);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}
	
	private void showToast(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	Dialog loadingDialog;
	/**
	 * Back and outside touches can't cancel it, so it stays until dismissUploadDialog runs.
	 */
	private void showUploadDialog() {
		loadingDialog = new Dialog(this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_mine_edit_avatar_upload, null);
		((TextView) view.findViewById(R.id.hintTextView)).setText(context.getResources().getString(R.string.hint_uploading));
		loadingDialog.setContentView(view);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}
	
	private void dismissUploadDialog(){
		// loadingDialog stays null until the first send.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onError(int statusCode) {
		Logger.log("UploadPhotoActivity", "onError----->" + statusCode);
		deleteTempFiles();
		dismissUploadDialog();
		showToast(getResources().getString(R.string.chat_group_intro_edit_toast_upload_fail));
	}

	@Override
	public void onResponse(String response) {
		Logger.log("UploadPhotoActivity", "onResponse----->" + response);
		deleteTempFiles();
		dismissUploadDialog();
		try {
			org.json.JSONObject json = new org.json.JSONObject(response);
			int status = json.getInt("status");
			String msg = json.getString("msg");
			// Status 1 means success: result code 102 and the launching url go back to the caller,
			// and any other status shows the server's msg.
			if (status == 1) {
				Intent intent = new Intent();
				intent.putExtra("url", url);
				setResult(102, intent);
				finish();
			}else{
				showToast(msg);
			}
		} catch (org.json.JSONException e) {
			// A reply that isn't JSON, or that lacks status or msg, ends here with the generic
			// failure toast.
			e.printStackTrace();
			showToast(getResources().getString(R.string.chat_group_intro_edit_toast_upload_fail));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 carries the picker's result; its paths are appended, so repeated picks
		// add up, and the adapter is rebuilt over the same list.
		if(requestCode == 2 && resultCode == RESULT_OK){
			photoPaths.addAll(data.getStringArrayListExtra("extra_data"));
			gridAdapter = new UploadPhotoGridAdapter(this, photoPaths);
			gridView.setAdapter(gridAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_titlebar_bt_back:
			finish();
			break;
		case R.id.upload_titlebar_send:
			text = editText.getText().toString();
			if(StringUtils.isEmpty(text)){
				Toast.makeText(context, context.getResources().getString(R.string.text_cannot_empty), Toast.LENGTH_SHORT).show();
				break;
			}
			// Integer division halves the GBK length before the 140 check, so 281 gives 140 and
			// passes, while 282 gives 141 and is refused.
			if(StringUtils.getGbkLength(text)/2 > 140){
				Toast.makeText(context, context.getResources().getString(R.string.text_cannot_more), Toast.LENGTH_SHORT).show();
				break;
			}
			if(photoPaths.size() == 0){
				Toast.makeText(context, context.getResources().getString(R.string.photo_cannot_empty), Toast.LENGTH_SHORT).show();
				break;
			}
			//上传
			showUploadDialog();
			// The dialog is shown before the task starts so that it covers the whole upload.
			new UploadTask(this).execute();
			
			break;
		}
	}
	
}
