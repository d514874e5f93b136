/*
 * Hosts the bookshelf screen from the act_bookshelf layout and routes results from activities it
 * started, chosen by request code. A returned bitmap becomes a JPEG Base64 string for
 * CoverSearcher, a scanned barcode is checked before IsbnScanHandler queries it, and code 50502
 * makes the fragment in R.id.container reload its books. The static helpers start this activity
 * plainly, for a result under code 1001, or with an age-filter extra.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cover.CoverSearcher;
import com.fenvonor.robot.phone.ui.isbn.IsbnScanHandler;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

import java.io.ByteArrayOutputStream;

public class BookShelfActivity extends StatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bookshelf);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is looked up on every result, but only the 50502 branch uses it.
        BookShelfFragment fragment = (BookShelfFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        switch (requestCode) {
            case 2049:
                if (Activity.RESULT_OK == resultCode) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 100 keeps the most detail; the bytes are then Base64-encoded
                        // into the string the cover search takes.
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        String base64orig = Base64.encodeToString(bytes, Base64.DEFAULT);
                        CoverSearcher.getInstance(this)
                                .searchCover(base64orig, true);
                    }
                }
                break;

            case 2052:
                if (Activity.RESULT_OK == resultCode) {
                    String isbn = data.getStringExtra("qr_result");
                    // Only 10- or 13-character strings, the two ISBN lengths, reach the validity
                    // check, so a 12-digit code goes straight to the toast.
                    if (!TextUtils.isEmpty(isbn) && (isbn.length() == 10 || isbn.length() == 13)) {
                        if (IntentExtras.isValidIsbn(isbn)) {
                            IsbnScanHandler.getInstance(this).queryIsbn(isbn);
                        } else {
                            //显示查询条形码查询异常
                            ToastUtil.show("\u6761\u5f62\u7801\u8bc6\u522b\u5f02\u5e38");
                        }
                    } else {
                        // Empty or wrong-length results show the same toast as an invalid ISBN.
                        ToastUtil.show("\u6761\u5f62\u7801\u8bc6\u522b\u5f02\u5e38");
                    }
                }
                break;

            case 50502:
                if (Activity.RESULT_OK == resultCode) {
                    // Reloads books for the tag currently selected in the fragment, with the fixed
                    // arguments 20, 0 and true.
                    fragment.requestBooks(fragment.getSelectedTag(), 20, 0, true);
                }
                break;
            default:
                break;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, BookShelfActivity.class);
        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity, BookShelfActivity.class);
        // Callers can match this activity's result by request code 1001.
        activity.startActivityForResult(intent, 1001);
    }

    public static void launchWithFlag(Context context, boolean enableAgeFilter) {
        Intent intent = new Intent(context, BookShelfActivity.class);
        // The flag travels as an intent extra written by IntentExtras.putAgeFilter.
        IntentExtras.putAgeFilter(intent, enableAgeFilter);
        context.startActivity(intent);
    }
}
