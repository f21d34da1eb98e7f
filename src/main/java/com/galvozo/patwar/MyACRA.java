/*
 * Starts ACRA crash reporting as the app process is created. Reports carry the version code,
 * package name, Android version and stack trace, are sent to a form URI, and are announced with a
 * toast.
 */
package com.galvozo.patwar;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
	formUri = "https://wargames.example/bugreport.php",
	mode = ReportingInteractionMode.TOAST,
	customReportContent = {
		ReportField.APP_VERSION_CODE,
		ReportField.PACKAGE_NAME,
		ReportField.ANDROID_VERSION,
		ReportField.STACK_TRACE },
	forceCloseDialogAfterToast = true,
	resToastText = 1)
	
public class MyACRA extends Application
{
	@Override
	public void onCreate()
	{
		//The following line triggers the initialization of ACRA
		ACRA.init(this);
		super.onCreate();
	}
}
