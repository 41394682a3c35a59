/*
 * Backs a settings list with a BaseAdapter over a caller-supplied list of CSBSettingsModel. Each
 * row takes its text from the model and its icon from its row position. The password-mode flag is
 * read each time a row is bound, and it changes only row 0.
 */
package com.norrolin.remote.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.gallery.model.CSBSettingsModel;

import java.util.ArrayList;

public class CSBSettingsListAdapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mLayoutInflater;
	/**
	 * Defaults to false, so row 0 shows the enabled icon in white until the flag is set to true.
	 */
	private boolean isPasswordModeDisabled;
	/**
	 * Held by reference, and getCount and getItem read it directly, so list changes show on the
	 * next bind.
	 */
	private ArrayList<CSBSettingsModel> csbSettingsList;

	public CSBSettingsListAdapter(Activity activity, ArrayList<CSBSettingsModel> csbSettingsList) {
		this.mActivity = activity;
		this.csbSettingsList = csbSettingsList;
		mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public boolean isPasswordModeDisabled() {
		return isPasswordModeDisabled;
	}

	public void setPasswordModeDisabled(boolean isPasswordModeDisabled) {
		this.isPasswordModeDisabled = isPasswordModeDisabled;
	}

	@Override
	public int getCount() {
		return csbSettingsList.size();
	}

	@Override
	public Object getItem(int position) {
		return csbSettingsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the items.
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Holder holder = null;
		try {
			// A null view means a fresh row, so it is inflated once and its child views are cached
			// in a Holder tag; a recycled row reuses the cached lookups.
			if (view == null) {
				holder = new Holder();
				view = mLayoutInflater.inflate(R.layout.csb_settings_list_row, null);
				holder.csbSetting = (CustomTextViewRegular) view.findViewById(R.id.csb_setting);
				holder.csbSettingImg = (ImageView) view.findViewById(R.id.csb_setting_img);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			holder.csbSetting.setText(csbSettingsList.get(i).getCsbSetting());
			// Every row starts with white text; only row 0 may switch to grey below, so recycled
			// views do not keep a colour from an earlier row.
			holder.csbSetting.setTextColor(mActivity.getResources().getColor(R.color.white));
			// Icons are chosen by position, not by model, so the list order must match this table,
			// e.g. position 2 always gets the wifi icon whatever its text says.
			switch (i) {
			case 0:
				if (!isPasswordModeDisabled()) {
					holder.csbSettingImg.setImageResource(R.drawable.change_ssid_pwd);
					holder.csbSetting.setTextColor(mActivity.getResources().getColor(R.color.white));
				} else {
					holder.csbSettingImg.setImageResource(R.drawable.ssid_pwd_disabled_icon);
					holder.csbSetting.setTextColor(mActivity.getResources().getColor(R.color.grey));
				}
				break;
			case 1:
				holder.csbSettingImg.setImageResource(R.drawable.participant_icon);
				break;
			case 2:
				holder.csbSettingImg.setImageResource(R.drawable.wifi);
				break;
			case 3:
				holder.csbSettingImg.setImageResource(R.drawable.software_update);
				break;
			case 4:
				holder.csbSettingImg.setImageResource(R.drawable.factory);
				break;
			case 5:
				holder.csbSettingImg.setImageResource(R.drawable.admin_seettings);
				break;
			}
		} catch (Exception e) {
			// Any failure while binding is only printed, and the row view is still returned as far
			// as it was filled.
			e.printStackTrace();
		}
		return view;
	}

	public class Holder {
		CustomTextViewRegular csbSetting;
		ImageView csbSettingImg;
	}

}
