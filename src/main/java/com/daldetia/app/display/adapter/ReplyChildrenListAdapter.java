/*
 * Lists the child replies of one parent reply, followed by a footer that always shows its finish
 * view and, when tapped, opens the parent's detail. Each child row is rendered as link markup: the
 * author's link, then a reply marker and the target user's link when that target is not the
 * parent's author, then the text. Tapping a row hands it to the supplied listener. A long press
 * lets a manager delete the row through a presenter; on success the row leaves the held list and
 * the whole adapter is redrawn.
 */
package com.daldetia.app.display.adapter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.daldetia.app.R;
import com.daldetia.app.display.listener.ReplyItemClickListener;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.display.widget.MyTextView;
import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.DeleteReplyPresenter;
import com.daldetia.app.presenter.view.IDeleteReplyView;

import java.util.List;

public class ReplyChildrenListAdapter extends RecyclerView.Adapter<ReplyChildrenListAdapter.ViewHolder> {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private final AppCompatActivity activity;
    private final ReplyItemClickListener replyItemClickListener;
    private final LayoutInflater inflater;
    private final List<Reply> childrenList;
    /**
     * The parent reply. Its author decides whether a child row names a target user, and the footer
     * opens its detail.
     */
    private final Reply reply;

    public ReplyChildrenListAdapter(AppCompatActivity activity, Reply reply, ReplyItemClickListener replyItemClickListener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // The list returned by getChildren is held as is, and deleted rows are later removed from
        // it.
        this.childrenList = reply.getChildren();
        this.replyItemClickListener = replyItemClickListener;
        this.reply = reply;
    }

    @Override
    public int getItemCount() {
        // No children means no rows and no footer; 2 children give 3 items, with the footer at
        // position 2.
        return (childrenList.size() == 0) ? 0 : childrenList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, matching the extra slot added in getItemCount.
        if (position == getItemCount() - 1) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
                break;
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.item_reply_children_list, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected void update(int position) {

        }
    }

    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.tv_content)
        protected MyTextView tvContent;

        /**
         * Set on each update so the click and long-click handlers act on the row currently shown.
         */
        private Reply childrenReply;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            childrenReply = childrenList.get(position);
            // Example: user 7, nicknamed A, replies to user 9, nicknamed B, under a parent written
            // by user 5. The row becomes A's link, the reply marker, B's link, then the colon and
            // the text. Had B been user 5, only A's link and the text would remain.
            String content = "<a href='http://site.example/users/"
                    + childrenReply.getUser().getId() + "'>" + childrenReply.getUser().getNickname() + "</a>";
            if (childrenReply.getTargetUser().getId() != reply.getUser().getId()) {
                content += " 回复 <a href='http://site.example/users/"
                        + childrenReply.getTargetUser().getId() + "'>" + childrenReply.getTargetUser().getNickname() + "</a>";
            }
            content += "：" + childrenReply.getContent();
            DisplayUtils.setContentView(tvContent, content);
        }

        @OnClick(R.id.container)
        protected void onItemClick() {
            // Passes the child reply bound last, not the parent.
            replyItemClickListener.onClick(childrenReply);
        }

        @OnLongClick(R.id.container)
        protected boolean onItemLongClick() {
            // Reads the stored user on each press. A missing user or a non-manager gets no menu.
            final User user = UserShared.getUser(activity);
            // The pressed row is kept, since the holder may show another row when the answer comes.
            final Reply pressedReply = childrenReply;
            if (user != null && user.isManager()) {
                // A one-item menu; choosing its only item starts the delete request.
                new AlertDialog.Builder(activity).setItems(new CharSequence[]{"删除"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A new presenter is created for each choice, with callbacks tied
                                // to this adapter.
                                DeleteReplyPresenter deleteReplyPresenter =
                                        new DeleteReplyPresenter(activity, new IDeleteReplyView() {
                                            @Override
                                            public void onDeleteReplyOk(Result.Data<Boolean> result) {
                                                // On success the pressed row is removed and the
                                                // whole list redrawn. When the last child goes, the
                                                // footer disappears as well.
                                                childrenList.remove(pressedReply);
                                                notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onDeleteReplyError(Result.Error error) {
                                                // On failure the list is left unchanged and the
                                                // error's message is shown as a toast.
                                                ToastUtils.with(activity).show(error.getErrorMessage());
                                            }

                                            @Override
                                            public void onDeleteReplyFinish() {

                                            }
                                        });
                                deleteReplyPresenter.deleteReply(pressedReply.getId());
                            }
                        }).show();
                // Returning true consumes the press, so it is not also handled as a click.
                // Returning false lets the press go on unhandled.
                return true;
            }
            return false;
        }
    }

    public class LoadMoreViewHolder extends ViewHolder {
        @BindView(R.id.icon_loading)
        protected View iconLoading;
        @BindView(R.id.icon_finish)
        protected TextView iconFinish;

        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // Unlike the message footer, this one ignores load state and always shows the finish
            // view.
            iconLoading.setVisibility(View.GONE);
            iconFinish.setVisibility(View.VISIBLE);
        }

        @OnClick(R.id.icon_finish)
        protected void onMoreBtnClick() {
            // Opens the parent reply's detail, not any child's.
            DisplayHelper.openReplyDetail(activity, reply);
        }
    }
}
