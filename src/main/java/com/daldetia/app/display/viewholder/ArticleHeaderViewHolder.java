/*
 * Builds the article detail header shown above a RecyclerView list. The constructor inflates the
 * header layout, binds its views, wraps the caller's adapter in a HeaderViewRecyclerAdapter
 * carrying that header and installs it on the RecyclerView, replacing any adapter already set.
 * updateViews then fills the title and renders the article content in the web view.
 */
package com.daldetia.app.display.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldetia.app.R;
import com.daldetia.app.display.adapter.HeaderViewRecyclerAdapter;
import com.daldetia.app.display.widget.ContentWebView;
import com.daldetia.app.model.entity.Article;

public class ArticleHeaderViewHolder {
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.web_content)
    protected ContentWebView webContent;

    public ArticleHeaderViewHolder(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter, ContentWebView.Listener listener) {
        // Inflated against recyclerView to get its layout params but not attached to it; the
        // header adapter places the view.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.include_article_detail, recyclerView, false);
        ButterKnife.bind(this, headerView);

        HeaderViewRecyclerAdapter headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        headerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAdapter);
        webContent.setListener(listener);
    }

    public void updateViews(Article article) {
        tvTitle.setText(article.getTitle());
        webContent.loadRenderedContent(article.getContent());
    }
}
