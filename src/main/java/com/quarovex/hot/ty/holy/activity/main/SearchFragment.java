package com.quarovex.hot.ty.holy.activity.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarovex.hot.ty.holy.R;
import com.quarovex.hot.ty.holy.activity.main.adapter.HotAdapter;
import com.quarovex.hot.ty.holy.activity.main.adapter.SearchAdapter;
import com.quarovex.hot.ty.holy.activity.player.PlayerActivity;
import com.quarovex.hot.ty.holy.common.ViewPagerFragment;

import java.util.ArrayList;
import java.util.Arrays;

import app.api.provider.service.impl.MusicSearchRepository;
import app.helper.KeyboardUtils;
import app.helper.Logger;

/**
 * The search tab: a query field, the hot terms, and the results page by page.
 */
public class SearchFragment extends ViewPagerFragment
{
    /**
     * Results per page; a page shorter than this means there are no more pages.
     */
    public static final int PAGE_SIZE = 10;

    public EditText queryInput;
    public RecyclerView hotList;
    public RecyclerView resultList;
    public HotAdapter hotAdapter;
    public SearchAdapter searchAdapter;
    /**
     * The query in effect: load-more uses this, not whatever is in the field now.
     */
    public String query;
    /**
     * The last page loaded; it is set only on success, so a failed load-more asks for the same
     * page again.
     */
    public int page;

    @Override
    public int getLayoutRes()
    {
        return R.layout.fragment_search;
    }

    @Override
    public void lazyLoad()
    {
        queryInput = findView(R.id.search_input);
        hotList = findView(R.id.search_hot);
        resultList = findView(R.id.search_results);

        // Copied into an ArrayList so the adapter can change it; Arrays.asList has a fixed size.
        hotAdapter = new HotAdapter(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_terms))));
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The term goes into the field first, because search reads the field.
            queryInput.setText(hotAdapter.getItem(position));
            search();
        });
        hotList.setLayoutManager(new LinearLayoutManager(getContext()));
        hotList.setAdapter(hotAdapter);

        // Clicking a result opens the player without passing the item.
        searchAdapter = new SearchAdapter(new ArrayList<>(), item -> startActivity(new Intent(getContext(), PlayerActivity.class)));
        searchAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadPage(page + 1));
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.setAdapter(searchAdapter);

        findView(R.id.search_button).setOnClickListener(v -> search());
        queryInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled; returning false leaves other actions to their
            // default.
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                search();
                return true;
            }
            return false;
        });
    }

    public void search()
    {
        String text = queryInput.getText().toString().trim();
        if (TextUtils.isEmpty(text))
        {
            Toast.makeText(getContext(), R.string.search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        KeyboardUtils.hideKeyboard(getContext(), queryInput);
        query = text;
        // A new query starts over at page 1, which replaces the list.
        loadPage(1);
    }

    public void loadPage(int pageToLoad)
    {
        new MusicSearchRepository().searchMusic(query, pageToLoad, PAGE_SIZE, false, true).subscribe(result -> {
            page = pageToLoad;
            // Page 1 replaces the rows and swaps the hot terms for the results; later pages
            // append.
            if (pageToLoad == 1)
            {
                searchAdapter.setList(result.results);
                hotList.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
            } else
            {
                searchAdapter.addData(result.results);
            }
            // A short page ends load-more and a full one allows another, so 20 results take three
            // requests: two full pages, then an empty third.
            if (result.results.size() < PAGE_SIZE)
                searchAdapter.getLoadMoreModule().loadMoreEnd();
            else
                searchAdapter.getLoadMoreModule().loadMoreComplete();
        }, error -> {
            Logger.logThrowable(error);
            // Marks load-more as failed so it can be tried again from the list.
            searchAdapter.getLoadMoreModule().loadMoreFail();
            Toast.makeText(getContext(), R.string.search_failed, Toast.LENGTH_SHORT).show();
        });
    }
}
