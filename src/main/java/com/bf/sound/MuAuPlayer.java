/*
 * Holds the game's looping background music and its sound effects behind a two-state switch in
 * muauStatus. loadMAData, acting only from MUAU.DIS, builds the music player and a SoundPool and
 * loads the nine effects, then moves to MUAU.LOAD. Every start, stop and pause call does nothing
 * unless loaded, and disMAData stops and releases everything and returns to MUAU.DIS. The static
 * muaup points at the latest instance, because the constructor reassigns it.
 */
package com.bf.sound;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.bf.aabc_dglmywzn_ps.BFFAActivity;
import com.bf.baoweiwaixingqiu.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MuAuPlayer {
	MediaPlayer mup;
	SoundPool aup;
	public static MuAuPlayer muaup = new MuAuPlayer();
	/**
	 * Maps each MUAU effect id to the sound id returned by SoundPool.load; auid values passed to
	 * aupStart must be among these nine keys.
	 */
	HashMap<Integer,Integer> aupm;
	/** The stream of each effect's last play, which pause and stop take. */
	HashMap<Integer,Integer> aups = new HashMap<Integer,Integer>();
	public final String LOGKEY = "MuAuPlayer";
	/**
	 * Starts unloaded, so no playback call has any effect before loadMAData.
	 */
	private int muauStatus = MUAU.DIS;
	public MuAuPlayer() {
		muaup = this;
	}
	
	public void mupStart(){
		if(muauStatus == MUAU.LOAD){
			if(null != mup){
				if(!mup.isPlaying()){
						mup.start();
				}
			}
		}
	}
	/**
	 * Pauses rather than stops, so mupStart resumes the music from where it was.
	 */
	public void mupStop(){
		if (muauStatus == MUAU.LOAD) {
        if(null != mup){
        	if(mup.isPlaying()){
        		mup.pause();
        	}
        }
		}
	}
	
	
	public void aupStart(int auid){
		if(muauStatus == MUAU.LOAD){
		if(null != aup){
			AudioManager am = (AudioManager)BFFAActivity.bffa.getSystemService(BFFAActivity.bffa.AUDIO_SERVICE);
            float audioCurrentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);//当前音量  
            // Effects follow the music stream's volume: at volume 6 of a maximum of 15 the ratio
            // is 0.4 for both channels.
            float volumeRatio = audioCurrentVolume / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// The stream id returned by play replaces any earlier one for this effect, so aupStop
			// can only pause the most recent play.
			aups.put(auid, aup.play(aupm.get(auid), volumeRatio, volumeRatio, 1, 0, 1));
		}
        }
	}
	public void aupStop(int auid){
		if(muauStatus == MUAU.LOAD){
		if(null != aup && aups.containsKey(auid)){
			aup.pause(aups.get(auid));
		}
		}
	}
	public void aupStopAll(){
		if(muauStatus == MUAU.LOAD){
			// Entries are left in place here; disMAData clears them after release.
			Iterator<Map.Entry<Integer, Integer>> iterator = aups.entrySet().iterator();
			while (iterator.hasNext()) {
			    Map.Entry<Integer, Integer> entry = iterator.next();
			   aup.stop(entry.getValue());
			}
		}
	}
	
	public void loadMAData(){
		if(muauStatus == MUAU.DIS){
		mup = MediaPlayer.create(BFFAActivity.bffa, R.raw.mu0);
		mup.setLooping(true);
		// At most six effect streams play at once.
		aup = new SoundPool(6, AudioManager.STREAM_MUSIC, 10);
		aupm = new HashMap<Integer,Integer>();
		aupm.put(MUAU.AU_0, aup.load(BFFAActivity.bffa, R.raw.au0, 1));
		aupm.put(MUAU.AU_1, aup.load(BFFAActivity.bffa, R.raw.au1, 1));
		aupm.put(MUAU.AU_2, aup.load(BFFAActivity.bffa, R.raw.au2, 1));
		aupm.put(MUAU.AU_3, aup.load(BFFAActivity.bffa, R.raw.au3, 1));
		aupm.put(MUAU.AU_4, aup.load(BFFAActivity.bffa, R.raw.au4, 1));
		aupm.put(MUAU.AU_5, aup.load(BFFAActivity.bffa, R.raw.au5, 1));
		aupm.put(MUAU.AU_6, aup.load(BFFAActivity.bffa, R.raw.au6, 1));
		aupm.put(MUAU.AU_7, aup.load(BFFAActivity.bffa, R.raw.au7, 1));
		aupm.put(MUAU.AU_8, aup.load(BFFAActivity.bffa, R.raw.au8, 1));

		muauStatus = MUAU.LOAD;
		}
		
	}
	public void disMAData(){
		if(muauStatus == MUAU.LOAD){
		// Playback is stopped and the players released while they are still set. Doing so after
		// nulling them would be skipped or would throw.
		mupStop();
		aupStopAll();
		mup.release();
		aup.release();
		mup = null;
		aup = null;
		
		aups.clear();
		aupm.clear();
		aupm = null;
		muauStatus = MUAU.DIS;
		}
	}
	
	
}
