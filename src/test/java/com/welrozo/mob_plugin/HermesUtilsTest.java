/*
 * Uses Collector.start to bring up the event pipeline, then calls HermesUtils directly and waits
 * for each uploaded event by one of its fields. The upload calls, the builder beans and a list
 * view's exposure manager each produce one event. The test checks the ids after normalising and
 * the sc string built as S01.page.block.position.
 */
package com.welrozo.mob_plugin;

import static com.welrozo.consumer.Collector.await;
import static com.welrozo.consumer.Collector.is;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.welrozo.consumer.Collector;
import com.welrozo.generator.core.modules.click.ClickBean;
import com.welrozo.generator.core.modules.expose.ExposureBean;
import com.welrozo.generator.core.modules.loadmore.LoadMoreBean;
import com.welrozo.hermes_plugin.ubt.hermes.HermesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * HermesUtils' other calls after mob_plugin "init", with the id normalising the engines do
 * ("" and "0" ids become "-1", item id and api are dropped, eid 0 becomes -1; builder beans get sc
 * from the normalised ids).
 */
@RunWith(RobolectricTestRunner.class)
public class HermesUtilsTest {

    @Test
    public void videoScrollBeansAndListExposuresAreUploaded() throws Exception {
        Collector.start(true, "u-4");
        HermesUtils hermes = HermesUtils.getInstance();
        HashMap<String, String> ext = new HashMap<>();
        ext.put("k", "v");

        // Arguments in order are page, block "0", position "", item id "0", eid 0, api "" and ext.
        // The block, position and eid come out as -1, and item id and api are left out of the
        // event.
        hermes.upVideoClickEvent("PV1", "0", "", "0", 0, "", ext);
        JsonObject video = await(is("act", "videoact"));
        assertEquals("PV1 -1 -1 -1 v", video.get("pg").getAsString() + " " + video.get("blk").getAsString() + " "
                + video.get("pos").getAsString() + " " + video.get("eid").getAsInt() + " "
                + video.getAsJsonObject("ext").get("k").getAsString());
        assertFalse(video.has("itemid") || video.has("api"));

        // A scroll event carries the extra map under "custom", not "ext", and keeps its item id
        // and api; sc is S01.PS1.B1.3.
        hermes.upScrollEvent("PS1", "B1", "3", "i9", "/feed", null, ext);
        JsonObject scroll = await(is("act", "scroll"));
        assertEquals("S01.PS1.B1.3 i9 /feed v", scroll.get("sc").getAsString() + " " + scroll.get("itemid").getAsString()
                + " " + scroll.get("api").getAsString() + " " + scroll.getAsJsonObject("custom").get("k").getAsString());

        // Both beans are sent before either is awaited, so each await must pick its own event by
        // act. A click bean with page "0" and no block or position gets sc S01.-1.-1.-1. A
        // load-more bean is uploaded with act "pullup", and its unset position becomes -1.
        hermes.upBeanEvent(new ClickBean.ClickBuilder().createPageId("0").createEventId(5).build());
        hermes.upBeanEvent(new LoadMoreBean.LoadMoreBuilder().createPageId("PL1").createBlockId("B2").build());
        JsonObject click = await(is("act", "click"));
        assertEquals("-1 5 S01.-1.-1.-1", click.get("pg").getAsString() + " " + click.get("eid").getAsInt() + " "
                + click.get("sc").getAsString());
        assertEquals("S01.PL1.B2.-1", await(is("act", "pullup")).get("sc").getAsString());

        // Exposures tracked before onVisible are not uploaded; after onVisible they are.
        HermesUtils.ExposureListViewManager list = new HermesUtils.ExposureListViewManager(
                new ListView(Collector.app.get()));
        list.trackExposure(new ExposureBean.ExposureBuilder().createPageId("HIDDEN").build());
        list.onVisible();
        list.trackExposure(new ExposureBean.ExposureBuilder().createPageId("SHOWN").build());
        assertNotNull(await(is("pg", "SHOWN")));
        // find does not wait, and it runs only after SHOWN has arrived, so the later exposure is
        // known to have been sent.
        assertNull(Collector.find(is("pg", "HIDDEN")));

        // Worked values: getPage(6, "X") gives PAGPX and getBlock("P", "F", "N") gives BPFN.
        assertEquals("PAGPX BPFN", hermes.getPage(6, "X") + " " + hermes.getBlock("P", "F", "N"));
    }
}
