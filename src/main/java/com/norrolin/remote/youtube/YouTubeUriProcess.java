/*
 * Resolves a YouTube page URI into playable stream URLs and reports them through one listener
 * shared by all instances. The constructor shows the optional progress bar and starts a
 * YouTubeExtractor. Its completion callback hides the bar, keeps audio-only streams and streams at
 * least 360 pixels high, and fills a map from labels such as "720p" or "720p dash" to stream URLs.
 * A null file list or an empty map is reported as a failure.
 */
package com.norrolin.remote.youtube;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.norrolin.remote.listener.CreateYouTubeUrlListener;

import java.util.HashMap;

public class YouTubeUriProcess {
	private String TAG = YouTubeUriProcess.class.getSimpleName();
	/**
	 * Rebuilt at the start of each completion callback, so one extraction's results never mix with
	 * an earlier one's.
	 */
	private HashMap<String, String> youTubMap = new HashMap<>();

	/**
	 * This is static, so whichever listener was assigned last receives the result of every pending
	 * extraction; with none set, the result is only logged.
	 */
	public static CreateYouTubeUrlListener mCreateYouTubeUrlListener;

	public YouTubeUriProcess(Activity activity, String uri, final ProgressBar mProgressBar) {
	
		if (mProgressBar != null) {
			
			mProgressBar.setVisibility(View.VISIBLE);
		}
		
		YouTubeExtractor mExtractor = new YouTubeExtractor(activity) {
			
			@Override
			public
			void onExtractionComplete(
						SparseArray<YtFile> ytFiles,
						VideoMeta vMeta) {
				
				youTubMap = new HashMap<>();
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.GONE);
				}
				if (ytFiles == null) {
					
					Log.d(TAG, "YouTube URL is wrong.");
					if (mCreateYouTubeUrlListener != null) {
						mCreateYouTubeUrlListener.onYouTubeURLFail();
					}
					return;
				}
				
				
				for (int i = 0; i < ytFiles.size(); i++) {
					YtFile file = ytFiles.get(ytFiles.keyAt(i));
					// A height of -1 marks an audio-only stream. For example, 240p video is
					// dropped, while 360p, 720p and audio streams are kept.
					if (file.getMeta().getHeight() == -1
								|| file.getMeta().getHeight() >= 360) {
						makeMapOfUrls(vMeta.getTitle(), file);
					}
				}
				
				if (mCreateYouTubeUrlListener != null) {
					if (youTubMap != null && !youTubMap.isEmpty()) {
						mCreateYouTubeUrlListener
									.onYouTubeURLSuccess(youTubMap);
					} else {
						mCreateYouTubeUrlListener.onYouTubeURLFail();
					}
					
				} else {
					
					Log.d(TAG, "mCreateYouTubeUrlListener is NULL.");
				}
				
			}
		};
		
		mExtractor.extract(uri, true, true);
		// These setters run after extract has been called. They repeat the values passed to extract,
		// so that run behaves the same whenever the extractor reads them.
		mExtractor.setIncludeWebM(true);
		mExtractor.setParseDashManifest(true);
		
	}

	/**
	 * Make map of urls.
	 * 
	 * @param ytFile
	 */
	private void makeMapOfUrls(String videoMeta, YtFile ytFile) {
		
		String resolution;
		
		// Audio streams are labelled by bitrate, e.g. "Audio 128 kbit/s", and video by height,
		// e.g. "720p". A DASH container appends " dash", so "720p" and "720p dash" stay separate
		// keys. Files with the same label overwrite each other, and the later one in the list
		// wins.
		if (ytFile.getMeta().getHeight() == -1) {
			
			resolution = "Audio " + ytFile.getMeta().getAudioBitrate() + " kbit/s";
		} else {
			
			resolution = ytFile.getMeta().getHeight() + "p";
		}
		
		String key = resolution + (ytFile.getMeta().isDashContainer() ? " dash" : "");
		if (youTubMap != null) {
			youTubMap.put(key, ytFile.getUrl());
		}
	}
}
