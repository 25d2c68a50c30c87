/*
 * Saves one message through the bean's own save, then builds the news screen and checks that its
 * list shows exactly that row, with the message text and a type label.
 */
package com.example.diqee.diqeenet.APP.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Bean.MassageBean;
import com.example.diqee.diqeenet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalNewsActivityTest {

    @Test
    public void newsListsTheStoredMessages() {
        MassageBean message = new MassageBean();
        message.setDevid("CAMA-000001-ABCDE");
        // Type 2 is expected to show on the row as the buttons_to_push string.
        message.setType(2);
        message.setMessage("Door camera alarm");
        message.save();
        // The activity is built after the save, so its list is filled from storage when it is
        // created.
        PersonalNewsActivity news = Robolectric.buildActivity(PersonalNewsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) news.findViewById(R.id.rv_news);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Door camera alarm", ((TextView) list.getChildAt(0).findViewById(R.id.massgitem)).getText().toString());
        assertEquals(news.getString(R.string.buttons_to_push), ((TextView) list.getChildAt(0).findViewById(R.id.push_type)).getText().toString());
    }
}
