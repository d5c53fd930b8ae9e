/*
 * Lists other apps in a three-column grid and opens a tapped app's store link. registerViewModel
 * asks MoreAppViewModel to fetch the entries and observes the resulting list. Each emission points
 * the apps field at the new list and rebuilds the grid with a new adapter built from it. The close
 * button goes back the same way the system back action does.
 */
package com.almevik.kanjiquiz.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almevik.core.mvvm.MVVMActivity;
import com.almevik.kanjiquiz.R;
import com.almevik.kanjiquiz.model.AppInfo;
import com.almevik.kanjiquiz.navigator.MoreAppNavigator;
import com.almevik.kanjiquiz.view.adapter.RecyclerViewAdapter;
import com.almevik.kanjiquiz.viewmodel.MoreAppViewModel;

import java.util.ArrayList;

public class MoreAppActivity extends MVVMActivity implements MoreAppNavigator {
    MoreAppViewModel viewModel;
    /**
     * Starts out empty. Each emission replaces it with the emitted list, and the adapter is built
     * from whatever list this field refers to at that moment.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();
    RecyclerViewAdapter adapter;
    @BindView(R.id.rcvMoreApp)
    RecyclerView rcvMoreApp;
    @BindView(R.id.close)
    ImageView imgClose;

    @OnClick(R.id.close)
    void onClickClose() {
        // Closing follows the same path as the system back action.
        onBackPressed();
    }

    private void setUpRecyclerView() {
        // A grid of three columns. For example, seven apps fill rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rcvMoreApp.setLayoutManager(manager);
        // Each call makes a new adapter around the current apps list, so the previous adapter and
        // its listener are dropped.
        adapter = new RecyclerViewAdapter(this, apps);
        rcvMoreApp.setAdapter(adapter);
        adapter.setOnItemClickedListener(new RecyclerViewAdapter.OnItemClickedListener() {
            @Override
            public void onItemClick(AppInfo appInfo) {
                // The store link is parsed as given. A missing link, or one that no installed app
                // handles, leaves the screen as it is.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(appInfo.getLink_store()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void registerViewModel() {
        viewModel = getViewModel(MoreAppViewModel.class);
        if (viewModel != null) {
            // Starts the fetch. The results arrive later through the LiveData observed below.
            viewModel.getAllMoreApp();
        }
        viewModel.getMutableLiveDataLstAppInfo().observe(this, new Observer<ArrayList<AppInfo>>() {
            @Override
            public void onChanged(ArrayList<AppInfo> appInfoArrayList) {
                apps.clear();
                // After this assignment the field refers to the emitted list object itself, not to
                // a copy of it.
                apps = appInfoArrayList;
                // The layout manager, adapter and click listener are rebuilt for every emission.
                setUpRecyclerView();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        // Must contain the rcvMoreApp and close ids used by the bindings.
        return R.layout.activity_more_app;
    }
}
