/*
 * Shows classify entries as SubjectClassifyItemView cells titled with each entry's name. Only
 * focus is handled: a cell gaining focus restyles itself and posts a MessageEvent carrying its
 * ClassifyEntity on the EventBus. Moving focus down the list therefore publishes each entry it
 * reaches, and no click listener is set.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.subject.SubjectClassifyItemView;
import com.zalnenia.library.bean.subject.ClassifyEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 识物界面的父目录的适配器
 */
public class SubjectClassifyListAdapter
        extends RecyclerView.Adapter<SubjectClassifyListAdapter.ClassifyViewHolder>
        implements View.OnFocusChangeListener{
    private Context context;

    private List<ClassifyEntity> classifies;

    @Override
    public ClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SubjectClassifyItemView classifyItemView = new SubjectClassifyItemView(context);
        return new ClassifyViewHolder(classifyItemView);
    }

    public SubjectClassifyListAdapter(Context context) {
        this.context=context;
    }

    @Override
    public void onBindViewHolder(ClassifyViewHolder holder, int position) {
        if (classifies==null || classifies.size()==0){
            return;
        }
        // Tag read back in onFocusChange to find the entity; the listener is set again on every
        // bind because cells are reused.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        ((SubjectClassifyItemView)holder.itemView).setTitle(classifies.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return classifies == null ? 0 : classifies.size();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof SubjectClassifyItemView){
            ((SubjectClassifyItemView) v).onFocusChange(hasFocus);
        }
        // Losing focus only restyles the cell; an entry is posted only when its cell gains focus.
        if (hasFocus) {
            int position = (int)v.getTag();
            EventBus.getDefault().post(new MessageEvent(classifies.get(position)));
        }
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        public ClassifyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
