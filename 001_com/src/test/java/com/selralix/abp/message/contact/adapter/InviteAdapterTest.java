package com.selralix.abp.message.contact.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.model.PhoneInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The phone contacts to invite: a new contact list handed to updata is the one the rows show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InviteAdapterTest {

    private static PhoneInfo contact(String name, String mobile) {
        PhoneInfo contact = new PhoneInfo();
        contact.setPhoneName(name);
        contact.setOldMobile(mobile);
        contact.setMobile(mobile);
        return contact;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) HomeBackend.row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void updatedContactsAreShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        InviteAdapter adapter = new InviteAdapter(new ArrayList<>(Arrays.asList(contact("Reed", "5550001"))));
        list.setAdapter(adapter);
        assertEquals("Reed", text(list, 0, R.id.tvName));

        adapter.updata(new ArrayList<>(Arrays.asList(contact("Marlin", "5551234"), contact("Pike", "5559876"))));

        assertEquals("Marlin", text(list, 0, R.id.tvName));
        assertEquals("Pike", text(list, 1, R.id.tvName));
    }
}
