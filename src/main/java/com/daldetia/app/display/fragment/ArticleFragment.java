/*
 * Shows article categories as tabs over a view pager. On first view creation it binds views, asks
 * the presenter for categories, and attaches an ArticleAdapter over the categories list to the
 * ViewPager and TabLayout. The presenter answers through the IArticleCategoryView callbacks, which
 * store and append the categories, refresh the adapter, and finally stop the progress wheel. The
 * inflated view is kept, and isInit makes later onCreateView and onViewCreated calls reuse it
 * without rebinding or refetching.
 */
package com.daldetia.app.display.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.daldetia.app.R;
import com.daldetia.app.display.adapter.ArticleAdapter;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.model.entity.ArticleCategory;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.storage.ArticleCategoryShared;
import com.daldetia.app.presenter.ArticleCategoryPresenter;
import com.daldetia.app.presenter.view.IArticleCategoryView;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseFragment implements IArticleCategoryView {
    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;

    @BindView(R.id.view_pager)
    protected ViewPager viewPager;

    @BindView(R.id.progress_wheel)
    protected ProgressWheel progressWheel;

    private View view;
    private boolean isInit;
    /**
     * The adapter holds this same list, so new tabs appear by appending here and calling
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private List<ArticleCategory> categories = new ArrayList<>();
    private ArticleAdapter adapter;
    private ArticleCategoryPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ArticleCategoryPresenter(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the saved view keeps the existing tabs and pages when the framework asks for
        // the view again.
        if (isInit) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_article, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isInit) {
            return;
        }

        ButterKnife.bind(this, view);
        // 获取文章分类
        presenter.getArticleCategories();

        adapter = new ArticleAdapter(getChildFragmentManager(), categories);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        adapter.notifyDataSetChanged();

        isInit = true;
    }

    @Override
    public void onGetArticleCategoriesOk(Result.Data<List<ArticleCategory>> result) {
        // Categories are saved through ArticleCategoryShared first, then added after whatever the
        // list already holds rather than replacing it.
        ArticleCategoryShared.setData(getActivity(), result.getData());
        categories.addAll(result.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetActicleCategoriesError(Result.Error error) {
        ToastUtils.with(getActivity()).show(error.getErrorMessage());
    }

    @Override
    public void onGetActicleCategoriesFinish() {
        progressWheel.stopSpinning();
    }
}
