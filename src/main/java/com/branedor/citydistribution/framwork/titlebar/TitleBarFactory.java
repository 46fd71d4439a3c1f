/*
 * Chooses a title bar implementation from a type code: 100 gives TitleBarCommom, 102 gives
 * TitleBar2, and 101 or any other code gives TitleBar1. A null parent returns null instead of a
 * bar.
 */
package com.branedor.citydistribution.framwork.titlebar;

import android.view.ViewGroup;

public class TitleBarFactory {

    public static TitleBar creatTitleBar(ViewGroup viewGroup ,int type){
        if(viewGroup==null) return null;
        TitleBar titleBar=null;
        switch(type){
            case 100:
               titleBar= new TitleBarCommom(viewGroup);
                break;
            case 101:
               titleBar= new TitleBar1(viewGroup);
                break;
            case 102:
               titleBar= new TitleBar2(viewGroup);
                break;
            default:
                titleBar= new TitleBar1(viewGroup);
               break;
        }

        return titleBar;
    }

}
