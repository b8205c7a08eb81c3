/*
 * Runs one form POST. onPreExecute shows a non-cancelable progress dialog on the UI thread,
 * doInBackground encodes the params and reads the reply on a worker thread, and onPostExecute
 * dismisses the dialog and passes mResult and the text to the listener. setMessage has to come
 * before execute(), because the dialog takes the message only when it is built.
 */
package com.fenlaria.hero.sdkmanager.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs params form-encoded (UTF-8) to url off the UI thread, showing the message in a progress
 * dialog meanwhile, and hands the answer to the listener on the UI thread.
 */
public class HttpAsyncTask extends AsyncTask<Void, Void, String> {
	
	private Context mContext;
	private String mUrl;
	private Map<String, String> mParams;
	private HttpAsyncTaskListener mListener;
	private String mMessage = null;
	private ProgressDialog mDialog = null;
	/**
	 * Set only after a 200 reply's body has been read in full; every other path leaves it false.
	 */
	private boolean mResult = false;

	public HttpAsyncTask(Context context, String url, Map<String, String> params, HttpAsyncTaskListener listener) {
		mContext = context;
		mUrl = url;
		mParams = params;
		mListener = listener;
	}
	
	public void setMessage(String message) {
		mMessage = message;
	}
	
	@Override
	protected void onPreExecute() {
		mDialog = new ProgressDialog(mContext);
		mDialog.setMessage(mMessage);
		mDialog.setCancelable(false);
		mDialog.show();
	}

	@Override
	protected String doInBackground(Void... args) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : mParams.entrySet()) {
				// Pairs are joined by '&' in the map's iteration order, e.g. {a=1, b=2} posts
				// a=1&b=2; an empty map posts an empty body.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			
			HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			
			// A non-200 status comes back as text such as "HTTP 404", with mResult still false.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "HTTP " + conn.getResponseCode();
			}
			
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				body.write(buffer, 0, read);
			}
			in.close();
			
			mResult = true;
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return e.toString();
		}
	}

	@Override
	protected void onPostExecute(String data) {
		mDialog.dismiss();
		mListener.onHttpFinish(mResult, data);
	}

}
