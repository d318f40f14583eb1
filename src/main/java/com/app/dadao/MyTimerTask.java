/*
 * A timer task that dismisses the stored dialog when it fires. The dialog must be non-null, and
 * the stored timer is not touched in run.
 */
package com.app.dadao;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

public class MyTimerTask extends TimerTask {
public AlertDialog dialog1=null;
public Timer mytimer=null;
public MyTimerTask(AlertDialog dian,Timer tim)
{
dialog1=dian;
mytimer=tim;
}

@Override
public void run() {
	dialog1.dismiss();
}
}
