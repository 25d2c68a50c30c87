package com.example.diqee.diqeenet.APP.activity;

import static com.example.diqee.diqeenet.StartStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.StartStandIns;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActTest {

    @Test
    public void newNicknameIsSentShownAndKept() throws Exception {
        StartStandIns.startCloud();
        StartStandIns.clicksOn();
        String account = StartStandIns.newAccount("secret12");
        JSONObject login = StartStandIns.login(account, "secret12");
        ACache.get(RuntimeEnvironment.getApplication()).put("UseCountLogin", account);
        ACache.get(RuntimeEnvironment.getApplication()).put("nikeName", account);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", login.getString("TOKEND"));
        final PersonalSettingAct settings = Robolectric.buildActivity(PersonalSettingAct.class).setup().get();
        assertEquals(account, ((TextView) settings.findViewById(R.id.tv_email_num)).getText().toString());

        settings.findViewById(R.id.ll_setUserName).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        PersonalSetNameAct edit = Robolectric.buildActivity(PersonalSetNameAct.class, request.intent).setup().get();
        assertEquals(account, ((EditText) edit.findViewById(R.id.et_nickname)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("Ada");
        edit.findViewById(R.id.btn_save).performClick();
        shadowOf(settings).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        final TextView nickname = (TextView) settings.findViewById(R.id.mtv_nickname);
        await(() -> "Ada".equals(nickname.getText().toString()));
        assertEquals("Ada", ACache.get(settings).getAsString("nikeName"));
        assertEquals("Ada", StartStandIns.login(account, "secret12").getJSONObject("USERVO").getString("nikename"));
    }
}
