/*
 * Turns a category label from AppConstants into a sample intent and asks the PackageManager which
 * activities can handle it. getIntentForApplication builds the intent, and each of the two query
 * methods calls it first. getCategoryAppList lists the matching activities, and
 * getCurrentDefaultAppForFunction asks for the one activity the intent resolves to. No state is
 * kept between calls.
 */
package com.dravilix.bh.defaultapps.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.util.List;

public class AppUtility
{
    /**
     * Compares the label with equals against each CAT_ constant in turn; the labels are distinct,
     * so at most one branch runs. A null label throws NullPointerException at the first
     * comparison, and a label with no branch, such as NO_APP_FOUND, gives null. Matching uses
     * action, category, data scheme and MIME type, so the file names only need the right shape and
     * nothing is opened.
     */
    public static Intent getIntentForApplication(String application)
    {
        Intent mIntent = null;

        if (application.equals(AppConstants.CAT_AUDIO))
        {
            mIntent = new Intent();
            mIntent.setDataAndType(Uri.fromFile(new File("demo.mp3")), "audio/*");
            mIntent.setAction(android.content.Intent.ACTION_VIEW);
        }
        else if (application.equals(AppConstants.CAT_AUDIO_STREAM))
        {
            mIntent = new Intent(Intent.ACTION_VIEW);
            // fromParts gives http:demo.mp3, and the http scheme is what separates the stream case
            // from the local audio case above.
            Uri uri = Uri.fromParts("http", "demo.mp3", null);
            mIntent.setDataAndType(uri, "audio/*");
        }
        else if (application.equals(AppConstants.CAT_BROWSER))
        {
            mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_VIEW);
            mIntent.setData(Uri.parse("http://www.xyz.com"));

        }
        else if (application.equals(AppConstants.CAT_CALENDER))
        {
            // Intent filters ignore extras, so only ACTION_EDIT and the event item type decide
            // which calendar apps match.
            mIntent = new Intent(Intent.ACTION_EDIT);
            mIntent.setType("vnd.android.cursor.item/event");
            mIntent.putExtra("title", "fake_title");
            mIntent.putExtra("description", "fake_decs");
            mIntent.putExtra("beginTime", "");
            mIntent.putExtra("endTime", "");
        }
        else if (application.equals(AppConstants.CAT_CAMERA))
        {
            // With no data or type set, any activity declaring the image-capture action matches.
            mIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        }
        else if (application.equals(AppConstants.CAT_CARDOCK))
        {
            mIntent = new Intent(Intent.ACTION_MAIN);
            mIntent.addCategory(Intent.CATEGORY_CAR_DOCK);
        }
        else if (application.equals(AppConstants.CAT_DESK_DOCK))
        {
            mIntent = new Intent(Intent.ACTION_MAIN);
            mIntent.addCategory(Intent.CATEGORY_DESK_DOCK);
        }
        else if (application.equals(AppConstants.CAT_EMAIL))
        {
            mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"));
            mIntent.putExtra(Intent.EXTRA_EMAIL, "xyz@xyz.com");
            mIntent.putExtra(Intent.EXTRA_SUBJECT, "Fake Email");
            mIntent.putExtra(Intent.EXTRA_TEXT, "fake_text");
        }
        else if (application.equals(AppConstants.CAT_LOCATIONS))
        {

            mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0.9,0"));

        }
        else if (application.equals(AppConstants.CAT_LAUNCHER))
        {

            // ACTION_MAIN with CATEGORY_HOME is the pair that home-screen apps declare; the flag
            // does not take part in filter matching.
            mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_MAIN);
            mIntent.addCategory(Intent.CATEGORY_HOME);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }
        else if (application.equals(AppConstants.CAT_IMAGES))
        {
            mIntent = new Intent();
            mIntent.setAction(android.content.Intent.ACTION_VIEW);
            mIntent.setDataAndType(Uri.fromFile(new File("demo.png")), "image/*");
        }
        else if (application.equals(AppConstants.CAT_MESSAGING))
        {
            // The sms: scheme selects messaging apps, and the body extra does not affect matching.
            mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
            mIntent.putExtra("sms_body", "Fake message");
        }
        else if (application.equals(AppConstants.CAT_VIDEO))
        {
            mIntent = new Intent();
            mIntent.setAction(android.content.Intent.ACTION_VIEW);
            mIntent.setDataAndType(Uri.fromFile(new File("demo.mp4")), "video/*");
        }
        else if (application.equals(AppConstants.CAT_PHONE_DIALER))
        {
            mIntent = new Intent(Intent.ACTION_CALL_BUTTON);
        }
        else if (application.equals(AppConstants.CAT_VIDEO_STREAM))
        {
            mIntent = new Intent();
            mIntent.setAction(android.content.Intent.ACTION_VIEW);
            mIntent.setDataAndType(Uri.fromParts("http", "fake.mp4", null), "video/*");

        }
        else if (application.equals(AppConstants.CAT_DOC))
        {
            mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_VIEW);
            mIntent.setDataAndType(Uri.fromFile(new File("fake.doc")), "application/msword");
        }
        else if (application.equals(AppConstants.CAT_PDF))
        {
            mIntent = new Intent();
            mIntent.setAction(android.content.Intent.ACTION_VIEW);
            mIntent.setDataAndType(Uri.fromFile(new File("fake.pdf")), "application/pdf");
        }
        else if (application.equals(AppConstants.CAT_PPT))
        {
            mIntent = new Intent();
            mIntent.setAction(android.content.Intent.ACTION_VIEW);
            mIntent.setDataAndType(Uri.fromFile(new File("fake.ppt")), "application/vnd.ms-powerpoint");
        }
        else if (application.equals(AppConstants.CAT_XLS))
        {
            mIntent = new Intent();
            mIntent.setAction(android.content.Intent.ACTION_VIEW);
            mIntent.setDataAndType(Uri.fromFile(new File("fake.xls")), "application/vnd.ms-excel");
        }
        else if (application.equals(AppConstants.CAT_RAR))
        {
            mIntent = new Intent();
            mIntent.setAction(android.content.Intent.ACTION_VIEW);
            mIntent.setDataAndType(Uri.fromFile(new File("fake.rar")), "application/rar");
        }
        else if (application.equals(AppConstants.CAT_ZIP))
        {
            mIntent = new Intent();
            mIntent.setAction(android.content.Intent.ACTION_VIEW);
            mIntent.setDataAndType(Uri.fromFile(new File("fake.zip")), "application/zip");
        }

        // Stays null when no branch matched, and both query methods pass it on unchecked.
        return mIntent;
    }

    public static List<ResolveInfo> getCategoryAppList(Context context, String application)
    {
        PackageManager pm = context.getPackageManager();
        Intent mIntent = getIntentForApplication(application);
        return pm.queryIntentActivities(mIntent, 0);
    }

    /**
     * Gives the activity the system would start for the same intent. When several apps match and
     * none is set as default, Android returns its chooser activity instead.
     */
    public static ResolveInfo getCurrentDefaultAppForFunction(Context context, String application)
    {
        PackageManager pm = context.getPackageManager();
        Intent mIntent = getIntentForApplication(application);
        return pm.resolveActivity(mIntent, 0);
    }

}
