/*
 * Keeps one shared list of activities so that all of them can be finished together. Adding an
 * activity first drops any that are already finishing and never stores the same one twice;
 * finishAll finishes each in the order added and then empties the list.
 */
package com.zaldalor.pinan.mine.authentication.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

	private static ActivityStack instance;
	private List<Activity> activities = new ArrayList<>();

	public static ActivityStack getInstance(){
		if(instance == null)
			instance = new ActivityStack();
		return instance;
	}

	public void addActivity(Activity activity){
		// Iterating from the end keeps the indexes of entries not yet visited valid while items
		// are removed.
		for(int i=activities.size()-1;i>=0;i--){
			if(activities.get(i).isFinishing())
				activities.remove(i);
		}
		if(!activities.contains(activity))
			activities.add(activity);
	}

	public void finishAll(){
		for(int i=0;i<activities.size();i++){
			activities.get(i).finish();
		}
		activities.clear();
	}

}
