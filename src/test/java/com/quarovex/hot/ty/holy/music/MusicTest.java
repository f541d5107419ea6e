package com.quarovex.hot.ty.holy.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.MainActivity;
import com.quarovex.hot.ty.holy.R;
import com.quarovex.hot.ty.holy.StubNet;
import com.quarovex.hot.ty.holy.activity.main.SearchFragment;
import com.quarovex.hot.ty.holy.activity.mymusic.MyMusicActivity;
import com.quarovex.hot.ty.holy.activity.player.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.db.PlayDataItem;
import app.db.manager.DbManager;
import app.helper.PlaylistManager;

/**
 * Each test runs on a freshly reset app against the stub network, with MainActivity built and its
 * search tab already showing hot terms.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest
{
    MainActivity main;
    SearchFragment search;

    @Before
    public void setUp() throws Exception
    {
        // Reset and start the stub network before the activity is built, so whatever the activity
        // loads on setup comes from the stub.
        StubNet.freshApp();
        StubNet.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 0 must hold the SearchFragment; reordering the tabs breaks this cast.
        search = (SearchFragment) main.tabs.get(0).getFragment();
        // The tests read hotAdapter and hotList rows right away, so setup waits until the list has
        // laid out at least one row.
        StubNet.idleUntil(() -> search.hotList != null && search.hotList.getChildCount() > 0);
    }

    /**
     * Robolectric does not lay out a RecyclerView by itself. This scrolls to the position and lays
     * the list out at 480x4000 px so that row gets a view holder. A position that still has no
     * holder makes this throw a NullPointerException.
     */
    private View row(RecyclerView list, int position)
    {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Samples the pixel at (12, 12), so the icon must be a BitmapDrawable at least 13 px on each
     * side.
     */
    private int iconColor(ImageView view)
    {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(12, 12);
    }

    /**
     * found must be the exact count the search yields, since the wait is for that count and not
     * for any result.
     */
    private void searchFor(String query, int found) throws Exception
    {
        search.queryInput.setText(query);
        main.findViewById(R.id.search_button).performClick();
        StubNet.idleUntil(() -> search.searchAdapter.getData().size() == found);
    }

    @Test
    public void hotTermsRankAndSearchWithPaging() throws Exception
    {
        // There are ten hot terms. Rank 1 carries the hot mark and rank 4 does not, and the icons
        // of ranks 1 and 10 differ in colour.
        assertEquals(10, search.hotAdapter.getItemCount());
        View first = row(search.hotList, 0);
        View fourth = row(search.hotList, 3);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_hot).getVisibility());
        assertEquals(View.GONE, fourth.findViewById(R.id.iv_hot).getVisibility());
        assertTrue(iconColor(first.findViewById(R.id.icon_1)) != iconColor(row(search.hotList, 9).findViewById(R.id.icon_1)));

        // A blank query is refused with the search_empty toast.
        search.queryInput.setText(" ");
        main.findViewById(R.id.search_button).performClick();
        assertEquals(main.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());

        // Tapping a hot term copies it into the query field and searches for it.
        row(search.hotList, 0).performClick();
        StubNet.idleUntil(() -> search.searchAdapter.getData().size() > 0);
        assertEquals("rain", search.queryInput.getText().toString());
        assertEquals(View.VISIBLE, search.resultList.getVisibility());
        View song = row(search.resultList, 0);
        assertEquals("Summer Rain", ((TextView) song.findViewById(R.id.song_name)).getText().toString());
        assertEquals("Blue Harbor", ((TextView) song.findViewById(R.id.singer_name)).getText().toString());

        searchFor("e", 10);
        // "e" fills a first page of 10. Position 10 lies past the last song, and binding it loads
        // page 2, which adds 4 more for 14.
        row(search.resultList, 10);
        StubNet.idleUntil(() -> search.searchAdapter.getData().size() == 14);

        // the pager detaches the page and attaches it again: its new view is loaded too
        androidx.viewpager.widget.PagerAdapter pages = main.viewPager.getAdapter();
        // finishUpdate after each step commits the pending fragment change, so the page view is
        // really torn down and rebuilt.
        pages.destroyItem(main.viewPager, 0, search);
        pages.finishUpdate(main.viewPager);
        pages.instantiateItem(main.viewPager, 0);
        pages.finishUpdate(main.viewPager);
        // hotList must point into the rebuilt view and still hold its 10 terms.
        assertSame(search.getView().findViewById(R.id.search_hot), search.hotList);
        assertEquals(10, search.hotList.getAdapter().getItemCount());
    }

    @Test
    public void starAddAndPlaylistLimits() throws Exception
    {
        searchFor("e", 10);
        View first = row(search.resultList, 0);
        ImageView star = first.findViewById(R.id.iv_star);
        // The star toggles a saved row keyed by the song id. The first tap saves it and tags the
        // star TRUE; the second tap removes it.
        star.performClick();
        assertNotNull(DbManager.getInstance().getPlayDataDao().load("1001"));
        assertEquals(Boolean.TRUE, star.getTag());
        star.performClick();
        assertNull(DbManager.getInstance().getPlayDataDao().load("1001"));

        // Adds the first six songs one at a time. Each add button hides at once, and the playlist
        // grows by exactly one.
        for (int i = 0; i < 6; i++)
        {
            View add = row(search.resultList, i).findViewById(R.id.iv_add);
            add.performClick();
            assertEquals(View.GONE, add.getVisibility());
            final int count = i + 1;
            StubNet.idleUntil(() -> PlaylistManager.getInstance().getItems().size() == count);
        }
        // Waits for all six downloads to complete; the first one must have fetched some bytes.
        StubNet.idleUntil(() -> PlaylistManager.getInstance().getDownloads().stream().allMatch(d -> d.state == Download.STATE_COMPLETED));
        assertTrue(PlaylistManager.getInstance().getDownloads().get(0).getBytesDownloaded() > 0);
        // The seventh add is refused with the my_list_full toast for 6, and the playlist stays at
        // 6.
        row(search.resultList, 6).findViewById(R.id.iv_add).performClick();
        assertEquals(main.getString(R.string.my_list_full, "6"), ShadowToast.getTextOfLatestToast());
        assertEquals(6, PlaylistManager.getInstance().getItems().size());

        // Removing one song first leaves room (5 of 6). A song with a null id then reaches the
        // download_can_not toast instead of my_list_full.
        PlaylistManager.getInstance().removeItem("1001");
        StubNet.idleUntil(() -> PlaylistManager.getInstance().getItems().size() == 5);
        View add = row(search.resultList, 0).findViewById(R.id.iv_add);
        search.searchAdapter.getData().get(0).id = null;
        add.performClick();
        assertEquals(main.getString(R.string.download_can_not), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowTapOpensThePlayerWhichPlaysTheSong() throws Exception
    {
        searchFor("Slow Tide", 1);
        // Tapping the row makes song 1008 current before the player starts.
        row(search.resultList, 0).findViewById(R.id.layout_play).performClick();
        assertEquals("1008", PlaylistManager.getInstance().getCurrent().getId());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());

        // The player is built from the captured intent so it gets the extras MainActivity sent.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        assertEquals("Slow Tide", ((TextView) player.findViewById(R.id.player_name)).getText().toString());
        assertEquals("Quiet Pines", ((TextView) player.findViewById(R.id.player_artist)).getText().toString());
        // ENDED is accepted too, because a short file can finish before this check.
        StubNet.idleUntil(() -> player.player.getPlaybackState() == Player.STATE_READY || player.player.getPlaybackState() == Player.STATE_ENDED);
        // The player streams the stub server's file URL for the song.
        assertEquals(StubNet.server.baseUrl() + "files/1008.wav", player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Playback starts on its own. One tap on playButton pauses it and turns its label to play.
        assertTrue(player.player.getPlayWhenReady());
        player.playButton.performClick();
        assertEquals(main.getString(R.string.play), player.playButton.getText().toString());
    }

    @Test
    public void myMusicEditsSelectsDeletesSharesAndPlays() throws Exception
    {
        // Three of the six rain results go straight into the playlist. My Music is opened only
        // after all three downloads complete.
        searchFor("rain", 6);
        for (int i = 0; i < 3; i++)
            PlaylistManager.getInstance().addItem(app.helper.MusicDataMapper.convert(search.searchAdapter.getData().get(i)));
        StubNet.idleUntil(() -> PlaylistManager.getInstance().getDownloads().size() == 3
                && PlaylistManager.getInstance().getDownloads().stream().allMatch(d -> d.state == Download.STATE_COMPLETED));

        main.findViewById(R.id.main_my_music).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        MyMusicActivity music = Robolectric.buildActivity(MyMusicActivity.class, open).setup().get();
        assertEquals(3, music.adapter.getData().size());
        View first = row(music.recyclerView, 0);
        assertEquals("Summer Rain", ((TextView) first.findViewById(R.id.song_name)).getText().toString());

        first.findViewById(R.id.iv_share).performClick();
        // The chooser's wrapped intent carries the share text with the song's name, artist and
        // file URL.
        Intent chooser = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Summer Rain") && text.contains("Blue Harbor") && text.contains("files/1001.wav"));

        ImageView star = first.findViewById(R.id.iv_star);
        star.performClick();
        assertNotNull(DbManager.getInstance().getPlayDataDao().load("1001"));

        // Tapping the placeholder image enters edit mode, which shows every row's check box.
        music.placeholderImage.performClick();
        assertEquals(View.VISIBLE, row(music.recyclerView, 0).findViewById(R.id.check_box).getVisibility());
        // Select all switches the button to deselect_all. Clearing any one box switches it back to
        // select_all.
        music.selectAllButton.performClick();
        assertEquals(music.getString(R.string.deselect_all), music.selectAllButton.getText().toString());
        ((CheckBox) row(music.recyclerView, 1).findViewById(R.id.check_box)).setChecked(false);
        assertEquals(music.getString(R.string.select_all), music.selectAllButton.getText().toString());
        // Cancel leaves edit mode and hides both the edit bar and the check boxes.
        music.cancelButton.performClick();
        assertEquals(View.GONE, music.editBar.getVisibility());
        assertEquals(View.GONE, row(music.recyclerView, 0).findViewById(R.id.check_box).getVisibility());

        music.placeholderImage.performClick();
        ((CheckBox) row(music.recyclerView, 0).findViewById(R.id.check_box)).setChecked(true);
        ((CheckBox) row(music.recyclerView, 2).findViewById(R.id.check_box)).setChecked(true);
        // Deleting rows 0 and 2 leaves one song. The playlist and its downloads shrink to that
        // same song.
        music.deleteButton.performClick();
        assertEquals(1, music.adapter.getData().size());
        StubNet.idleUntil(() -> PlaylistManager.getInstance().getDownloads().size() == 1);
        assertEquals(music.adapter.getData().get(0).getItem().getId(), PlaylistManager.getInstance().getItems().get(0).getId());

        // Playing from My Music makes that song current and opens the player.
        row(music.recyclerView, 0).findViewById(R.id.layout_play).performClick();
        assertEquals(music.adapter.getData().get(0).getItem().getId(), PlaylistManager.getInstance().getCurrent().getId());
        assertEquals(PlayerActivity.class.getName(), shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }
}
