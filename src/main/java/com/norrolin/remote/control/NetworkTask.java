/*
 * Runs one network call on an AsyncTask and lets the caller plug in three optional callbacks
 * before execute(). onPreExecute shows a "Loading" progress dialog and calls PreNetwork on the UI
 * thread. doInBackground runs the DoinBackgroung delegate if one was exposed; otherwise it posts
 * jsonParams to a fixed endpoint. onPostExecute dismisses the dialog and hands the response, the
 * id and the two passed-through args to Result. Each expose method sets the flag and the reference
 * that these steps check, so it must be called before execute().
 */
package com.norrolin.remote.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.norrolin.remote.utils.AndroidAppUtils;

public class NetworkTask extends AsyncTask<String, String, String>{

	private PreNetwork preNetwork;
	private DoinBackgroung doinBackgroung;
	private Result result;
	private Context ctx;
	private boolean isProgressDialog = true;
	private ProgressDialog pd;
	private boolean isPreExecute;
	private boolean isDoinBackground;
	private boolean isPostExecute;
	private String dialogMessage = "Loading";
	private boolean isFirstTime;
    private String jsonParams;
    Bitmap bitmap;

	public interface PreNetwork {

		void preNetwork(int id);

	}

	/**
	 * Opaque values that are handed back unchanged to Result, so the caller can carry its own
	 * context with the task.
	 */
	private Object arg1, arg2;
	/**
	 * Passed to every callback, so one handler can tell several tasks apart.
	 */
	private int id;

	public interface DoinBackgroung {

		String doInBackground(Integer integer, String... strings);

	}

	public interface Result {

		void resultfromNetwork(String response, int id, Object arg1, Object arg2);

	}

	public NetworkTask(Context ctx, int id) {
		this.ctx = ctx;
		this.id = id;
		
	}

	public NetworkTask(Context ctx, int id, Object arg1, Object arg2) {
		this.ctx = ctx;
		this.id = id;
		this.arg1 = arg1;
		this.arg2 = arg2;

	}

    public NetworkTask(Context ctx, int id, String jsonParams) {

        this.ctx = ctx;
        this.id = id;
        this.jsonParams = jsonParams;


    }

	/**
	 * Making AsynTask eligible to access DoinBackground Interface before execute
	 * in activities/classes
	 * 
	 * @param obj
	 */
	public void exposeDoinBackground(DoinBackgroung obj) {
		isDoinBackground = true;
		doinBackgroung = obj;
	}

	/**
	 * Making AsynTask eligible to access Result Interface before execute in
	 * activities/classes
	 * 
	 * @param obj
	 */
	public void exposePostExecute(Result obj) {
		isPostExecute = true;
		result = obj;
	}

	/**
	 * Making AsynTask eligible to access PreNetwork Interface before execute in
	 * activities/classes
	 * 
	 * @param obj
	 */
	public void exposePreExecute(PreNetwork obj) {
		isPreExecute = true;
		preNetwork = obj;
	}

	@Override
	protected void onPreExecute() {
		// With the field defaults (isProgressDialog true, isFirstTime false), the dialog is shown.
		if (isProgressDialog && !isFirstTime) {
			pd = ProgressDialog.show(ctx, null, dialogMessage);
		}
		if (isPreExecute && preNetwork != null) {
			preNetwork.preNetwork(id);

		}
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... strings) {
		if (isDoinBackground && doinBackgroung != null) {
			// A delegate replaces the default request entirely, and its string becomes the value
			// passed to onPostExecute.
			String inmethod = doinBackgroung.doInBackground(id, strings);
			return inmethod;
		}
        // jsonParams stays null unless the constructor that takes a String of parameters was used.
        String response = AndroidAppUtils.startHttpPostRequest("http://203.0.113.10/remote/index.php/s3/listObjects", jsonParams);
		System.out.println("response::"+response);
        return response;
	}

	@Override
	protected void onPostExecute(String result1) {
		if (pd != null) {
			// pd stays null when no dialog was shown, so the outer null check guards the
			// dismissal.
			if (isProgressDialog && pd.isShowing() && !isFirstTime) {
				pd.dismiss();
			}
		}
		if (isPostExecute && result != null) {
			result.resultfromNetwork(result1, id, arg1, arg2);
        }
		super.onPostExecute(result1);

	}

}
