/*
 * Shows PlaylistManager's downloads in a list and runs an edit mode for removing them. initViews
 * fills items, pairing each Download with the PlayDataItem parsed from its request data, and gives
 * that same list to MyMusicAdapter. Because the list is shared, selected flags set here and by row
 * checkboxes are the same flags. Tapping the placeholder image enters edit mode. Select-all,
 * cancel and delete all act on the selected flags, and cancel and delete both leave edit mode.
 */
package com.quarovex.hot.ty.holy.activity.mymusic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.Download;
import com.google.gson.Gson;
import com.quarovex.hot.ty.holy.R;
import com.quarovex.hot.ty.holy.activity.mymusic.adapter.MyMusicAdapter;
import com.quarovex.hot.ty.holy.common.BaseActivity;
import app.db.PlayDataItem;
import app.helper.EmptyViewUtils;
import app.helper.PlaylistManager;
import app.download.DownloadItem;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyMusicActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public View backView;
    /**
     * Shared by reference with the adapter, so removals here reach the list shown once
     * notifyDataSetChanged runs.
     */
    public List<DownloadItem> items = new ArrayList<>();
    public MyMusicAdapter adapter;

    public ImageView placeholderImage;
    public View editBar;
    public Button selectAllButton;
    public Button cancelButton;
    public Button deleteButton;
    /**
     * The adapter calls this after each checkbox change, so the select-all label follows
     * selections made one row at a time.
     */
    public Action0 selectionCallback = () -> {
        updateSelectAllState();

    };

    /**
     * Scans items and stops at the first unselected one. For example, flags true, false, true give
     * select_all with a false tag; all true gives deselect_all with a true tag. An empty list
     * counts as all selected.
     */
    private void updateSelectAllState() {
        boolean selectAll = true;
        for (DownloadItem item : items) {
            if (item.getSelected() == false) {
                selectAll = false;
                break;
            }
        }
        if (selectAll) {
            selectAllButton.setText(R.string.deselect_all);
            selectAllButton.setTag(true);
        } else {
            selectAllButton.setText(R.string.select_all);
            selectAllButton.setTag(false);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The placeholder image is the way into edit mode, so it is hidden while the edit bar is
     * shown.
     */
    private void onEditClick(View view) {
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
        placeholderImage.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);

        deleteButton.setVisibility(View.VISIBLE);
    }


    private void onSelectAllClick(View view) {
        // A true tag means everything is selected, so the click clears every flag; any other tag
        // selects all.
        if ((selectAllButton.getTag() instanceof Boolean) && (boolean) selectAllButton.getTag()) {
            for (DownloadItem item : items) {
                item.setSelected(false);
            }
            selectAllButton.setText(R.string.select_all);
            selectAllButton.setTag(false);
        } else {
            for (DownloadItem item : items) {
                item.setSelected(true);
            }
            selectAllButton.setText(R.string.deselect_all);
            selectAllButton.setTag(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Selections are cleared before leaving edit mode, so none carry over to the next edit, and the
     * select-all button is reset with them.
     */
    private void onCancelClick(View view) {
        for (DownloadItem item : items) {
            item.setSelected(false);
        }
        selectAllButton.setText(R.string.select_all);
        selectAllButton.setTag(false);
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
        placeholderImage.setVisibility(View.VISIBLE);
        editBar.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
    }

    private void onDeleteClick(View view) {
        // Items are removed through the iterator because removing from the list inside a for-each
        // would throw ConcurrentModificationException. Each removed item also leaves
        // PlaylistManager by its song id.
        Iterator<DownloadItem> iterator = items.iterator();
        while (iterator.hasNext()) {

            DownloadItem item = iterator.next();
            if (item.getSelected()) {
                iterator.remove();
                PlaylistManager.getInstance().removeItem(item.getItem().getId());
            }
        }
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
        placeholderImage.setVisibility(View.VISIBLE);
        editBar.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_music;
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        backView = findViewById(R.id.back);
        placeholderImage = findViewById(R.id.placeholder_image);
        editBar = findViewById(R.id.edit_bar);
        selectAllButton = findViewById(R.id.select_all);
        cancelButton = findViewById(R.id.cancel_all);
        deleteButton = findViewById(R.id.delete_all);

        backView.setOnClickListener(this::onBackClick);

        // Clearing first keeps a repeated call from adding each download twice.
        items.clear();
        List<Download> downloads = PlaylistManager.getInstance().getDownloads();
        Gson gson = new Gson();
        // each download request carries its song as JSON
        for (Download download : downloads) {
            // The request bytes are decoded with the platform's default charset before Gson maps
            // them onto PlayDataItem.
            items.add(new DownloadItem(download,
                    gson.fromJson(new String(download.request.data), PlayDataItem.class)));
        }

        adapter = new MyMusicAdapter(items, selectionCallback);
        EmptyViewUtils.attachEmptyView(this, adapter, R.layout.layout_loading);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        placeholderImage.setOnClickListener(this::onEditClick);
        // The tag starts as false, so the first select-all click selects every item.
        selectAllButton.setTag(false);
        selectAllButton.setOnClickListener(this::onSelectAllClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
    }


}
