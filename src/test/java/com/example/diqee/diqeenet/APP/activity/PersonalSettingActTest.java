package com.example.diqee.diqeenet.APP.activity;

import static com.example.diqee.diqeenet.StartStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.StartStandIns;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActTest {

    /**
     * Set by signedInSettings; later checks compare the screen, the cache and the server against
     * it.
     */
    private String account;

    private PersonalSettingAct signedInSettings() throws Exception {
        StartStandIns.startCloud();
        StartStandIns.clicksOn();
        account = StartStandIns.newAccount("secret12");
        JSONObject login = StartStandIns.login(account, "secret12");
        ACache.get(RuntimeEnvironment.getApplication()).put("UseCountLogin", account);
        // The nickname cache starts out as the account string, which is why both the email row and
        // the edit field are expected to equal account.
        ACache.get(RuntimeEnvironment.getApplication()).put("nikeName", account);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", login.getString("TOKEND"));
        // Built last, so that the activity already finds the cached account and token when it is
        // created.
        return Robolectric.buildActivity(PersonalSettingAct.class).setup().get();
    }

    @Test
    public void newNicknameIsSentShownAndKept() throws Exception {
        final PersonalSettingAct settings = signedInSettings();
        assertEquals(account, ((TextView) settings.findViewById(R.id.tv_email_num)).getText().toString());

        settings.findViewById(R.id.ll_setUserName).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // The edit screen is built from the very intent the settings screen started for a result.
        PersonalSetNameAct edit = Robolectric.buildActivity(PersonalSetNameAct.class, request.intent).setup().get();
        assertEquals(account, ((EditText) edit.findViewById(R.id.et_nickname)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("Ada");
        edit.findViewById(R.id.btn_save).performClick();
        // Hands the edit screen's result code and result intent back to the settings screen, as
        // Android would when the edit screen returns.
        shadowOf(settings).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        final TextView nickname = (TextView) settings.findViewById(R.id.mtv_nickname);
        await(() -> "Ada".equals(nickname.getText().toString()));
        assertEquals("Ada", ACache.get(settings).getAsString("nikeName"));
        // A fresh login reads the nickname back from the server, so this proves the change was
        // sent and not only shown.
        assertEquals("Ada", StartStandIns.login(account, "secret12").getJSONObject("USERVO").getString("nikename"));
    }

    @Test
    public void sexChoiceIsShownWhenSettingsReopen() throws Exception {
        PersonalSettingAct settings = signedInSettings();
        settings.findViewById(R.id.ll_setUserSex).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioButton) popup.getContentView().findViewById(R.id.rb_female)).setChecked(true);
        PersonalSettingAct reopened = Robolectric.buildActivity(PersonalSettingAct.class).setup().get();
        // A second instance can only show Female if the choice was stored when the button was
        // ticked.
        assertEquals("Female", ((TextView) reopened.findViewById(R.id.tv_sex)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start runner's mode: decoding the cropped file opens java.io
    public void avatarUploadIsSentAndShown() throws Exception {
        PersonalSettingAct settings = signedInSettings();
        settings.findViewById(R.id.iv_userhead).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        File picture = new File(settings.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40 by 40 JPEG is written because the screen decodes the picked file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Mimics the image picker returning a single item whose path is the file written above.
        shadowOf(settings).receiveResult(request.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        await(() -> "Updated".equals(ShadowToast.getTextOfLatestToast()));
        // A width of 40 shows that the cached head image is the decoded picture at its original
        // size.
        assertEquals(40, ACache.get(settings).getAsBitmap("headImage").getWidth());
    }
}
