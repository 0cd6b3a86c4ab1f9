/*
 * Sets the Unity player as the content view before BaseExtend.doActivityInit and the add-module
 * create hook run, so both run with the player already in place.
 */
package com.melranor.base;

import android.app.Activity;
import android.os.Bundle;

import com.melranor.addmodule.AddModuleInterface;

/**
 * Unity main activity: shows the player, then runs the start hooks.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FixedUnityPlayer(this));
        BaseExtend.doActivityInit(this);
        AddModuleInterface.GetInterface().OnActivityCreate(this);
    }
}
