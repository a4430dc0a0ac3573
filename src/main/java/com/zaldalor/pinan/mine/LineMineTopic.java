/*
 * Holds up to three Bbs entries; both the list constructor and addBbs throw IllegalStateException
 * rather than go beyond three.
 */
package com.zaldalor.pinan.mine;

import com.zaldalor.pinan.bean.Bbs;

import java.util.ArrayList;

/**
 * 限 制 3条
 */
public class LineMineTopic {

    private ArrayList<Bbs> mBbs;
    public int mLength;

    public LineMineTopic(){
        mBbs = new ArrayList<>();

    }

    public LineMineTopic(ArrayList<Bbs> list){
        // Keeps the caller's list itself, so later changes to that list show here.
        mBbs  = list;
        if(mBbs.size()>3){
            mBbs = new ArrayList<Bbs>();
            throw new IllegalStateException("list size must less-than three or equal three");
        }
    }

    public LineMineTopic addBbs(Bbs bbs){
        if(mBbs.size()==3){
            throw new IllegalStateException("failure to add,list size must less-than three or equal three");
        }
        mBbs.add(bbs);
        // Returns this so that adds can be chained; a fourth add throws.
        return this;
    }
    public int getLength(){
        return mBbs.size();
    }
    public ArrayList<Bbs> getData(){
        return mBbs;
    }

}
