/*
 * Picks the home module that matches an age, and sends a home page item to the screen that matches
 * its act value. A process-wide flag refuses a second "play" request while one is marked busy. An
 * act that is not recognised leads to a dialog suggesting an app update.
 */
package com.minonix.rtoyapp.playlist.ui.other;

import android.app.Activity;
import android.content.DialogInterface;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.HomePageSelectModeles;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.resource.ui.activity.AllResourceSelectActivity;
import com.minonix.rtoyapp.resource.ui.activity.CateResourceActivity;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.Util;

import java.util.Iterator;
import java.util.List;

public class PlayUtil {
    /**
     * Shared by every caller in the process. Only startPlayStatus sets it here, and while it is
     * true each further "play" act is refused with a toast.
     */
    public static boolean isPlayBusy = false;

    /**
     * Returns the first module whose integer age equals age, or null when the list is null or
     * nothing matches.
     */
    public static HomePageSelectModeles getModules(int age,
                                                   List<HomePageSelectModeles> homePageSelectModelses) {
        if (homePageSelectModelses != null) {
            Iterator<HomePageSelectModeles> iterator = homePageSelectModelses.iterator();
            while (iterator.hasNext()) {
                HomePageSelectModeles modeles = iterator.next();
                if (age == modeles.getIntegerAge()) {
                    return modeles;
                }
            }
        }
        return null;
    }

    public static void startPlayStatus(Activity context, HomePageCenterData homePageCenterData) {
        // Returns at once for a finishing activity, so no screen is launched and no dialog is
        // shown on it.
        if(Util.isActivityFinishing(context)){
            return;
        }
        // Acts are compared without regard to case, with the literal first, so "PLAY" matches
        // "play". A null act matches no branch and ends in the update dialog.
        String actType = homePageCenterData.getAct();
        if ("play".equalsIgnoreCase(actType)) {
            if (isPlayBusy) {
                Toaster.show(R.string.operater_too_offen);
                return;
            }else{
                isPlayBusy = true;
            }
        } else if ("morningcall".equalsIgnoreCase(actType) ||
                "bedtime".equalsIgnoreCase(actType) ||
                "inter_story".equalsIgnoreCase(actType)) {

        } else if ("tag".equalsIgnoreCase(actType) || "leaf".equalsIgnoreCase(actType)) {
            // "tag" (albums) and "leaf" (single resources) both open the play list screen. "cate"
            // opens the category screen and "cls" opens the all-resources screen.
            PlayListActivity.launch(context,homePageCenterData);
        } else if ("cate".equalsIgnoreCase(actType)) {
            CateResourceActivity.launch(context,homePageCenterData);
        }else if ("cls".equalsIgnoreCase(actType)) {
            AllResourceSelectActivity.launch(context,homePageCenterData);
        } else {
            //对于新增的actType 如果不能识别，提示升级
            DialogUtil.showGuideUpdateAppDialog(context, new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }
}
