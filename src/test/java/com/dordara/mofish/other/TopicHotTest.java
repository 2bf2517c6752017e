/*
 * Opens the hot topics screen from the task center and checks its list against the server. The
 * test reads the expected first title, data[0].title, straight from the test server's
 * /task/hotConversation JSON instead of hard-coding it. It then waits for the list to show that
 * title and checks that it comes first.
 */
package com.dordara.mofish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.ui.activity.TaskCenterActivity;
import com.dordara.mofish.ui.activity.TopicHotActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The hot topics list. */
@RunWith(RobolectricTestRunner.class)
public class TopicHotTest {

    // From the task center, the hot-topics entry lists the server's topic titles
    @Test
    public void taskCenterOpensHotTopics() throws Exception {
        TaskCenterActivity center = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        center.findViewById(R.id.taskCenter_tv_huati).performClick();
        // The click only records the start request; the test reads the next started intent and
        // builds the topics activity from it by hand.
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(TopicHotActivity.class.getName(), next.getComponent().getClassName());
        TopicHotActivity a = Robolectric.buildActivity(TopicHotActivity.class, next).setup().get();
        String first;
        // This is the endpoint the screen loads from; try-with-resources closes the stream.
        try (InputStreamReader in = new InputStreamReader(new URL(TestApp.SERVER.url() + "/task/hotConversation").openStream(), StandardCharsets.UTF_8)) {
            JsonElement data = JsonParser.parseReader(in).getAsJsonObject().get("data");
            first = data.getAsJsonArray().get(0).getAsJsonObject().get("title").getAsString();
        }
        Ui.await(() -> Ui.texts(a.findViewById(R.id.topicHot_rv)).contains(first));
        // startsWith checks that the server's first topic is also the first text in the list.
        assertTrue(Ui.texts(a.findViewById(R.id.topicHot_rv)).startsWith(first));
    }
}
