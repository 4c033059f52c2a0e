package com.belvivex.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.belvivex.utils.MySession;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StandardSelectTest extends AppTest {

    static ListView list(Standerd_Select select) {
        idle();
        return select.findViewById(R.id.listview);
    }

    @Test
    public void listsTheServiceStandardsWhenNoneAreCachedAndCachesThem() {
        Standerd_Select select = Robolectric.buildActivity(Standerd_Select.class).setup().get();
        assertEquals(3, list(select).getAdapter().getCount());
        assertTrue(MySession.getStandard(context).contains("STD 10 Science"));
        click(select, R.id.imgLeft);
        assertTrue(select.isFinishing());
    }

    @Test
    public void cachedStandardsComeBeforeTheService() {
        MySession.SetStandard(context, "{\"ECOUNT\":[{\"StandardId\":\"9\",\"StandardName\":\"Cached\",\"Rate\":\"1\","
                + "\"RateName\":\"R\",\"RateId\":\"2\",\"IsEnglish\":\"0\"}]}");
        ListView list = list(Robolectric.buildActivity(Standerd_Select.class).setup().get());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cached", Standerd_Select.Standard_Array.get(0).get(Standerd_Select.Key_StandardName));
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndATapStoresTheFilteredChoice() {
        Standerd_Select select = Robolectric.buildActivity(Standerd_Select.class).setup().get();
        EditText search = select.findViewById(R.id.edSearch);
        search.setText("SCIENCE");
        assertEquals(1, list(select).getAdapter().getCount());
        search.setText("");
        assertEquals(3, list(select).getAdapter().getCount());
        search.setText("std 6");
        shadowOf(list(select)).performItemClick(0);

        assertEquals("2", MySession.getStandardID(context));
        assertEquals("STD 6", MySession.getStandardName(context));
        assertEquals("600", MySession.getStandardRate(context));
        assertEquals("Yearly", MySession.getStandardRateName(context));
        assertEquals("12", MySession.getStandardRateId(context));
        assertTrue(select.isFinishing());
    }
}
