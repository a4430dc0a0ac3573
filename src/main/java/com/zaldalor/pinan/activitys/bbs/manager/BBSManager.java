/*
 * Keeps one shared list of Bbs posts behind a lazily created instance: setData stores the caller's
 * list reference, and getData returns it, which is null until setData is called.
 */
package com.zaldalor.pinan.activitys.bbs.manager;

import com.zaldalor.pinan.bean.Bbs;

import java.util.List;

public class BBSManager {

    private static BBSManager bbsManager;
    private List<Bbs> bbsList;

    public BBSManager(){}

    public static BBSManager getInstance(){
        if(bbsManager == null){
            bbsManager = new BBSManager();

        }
        return bbsManager;
    }


    public void setData(List<Bbs> bbsList){
        this.bbsList = bbsList;
    }

    public List<Bbs> getData(){
        return bbsList;
    }
}
