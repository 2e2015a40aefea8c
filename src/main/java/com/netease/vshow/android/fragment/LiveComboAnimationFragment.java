/*
 * Plays combo gift announcements one at a time. addCombo pushes each new task at the head of
 * comboQueue, and when nothing is playing it posts the oldest task, at the tail, to the handler.
 * The tasks use the two slide helpers: a 300 ms horizontal translation of the bottom picture
 * carries a ComboShowListener, and one of the top picture carries a ComboHideListener, each
 * holding the task so the sequence can continue. slideDistance is never assigned in this class, so
 * slides use whatever value other code stores in it.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LiveComboAnimationFragment extends Fragment
{
    ImageView picBottom;
    ImageView picTop;
    View animationLayout;
    int slideDistance;
    int comboOffset;
    int comboIndex;
    /**
     * Newest task sits at index 0 and the oldest at the end; the tail is the next to play.
     */
    List<ComboAnimationTask> comboQueue = new ArrayList<ComboAnimationTask>();
    /**
     * addCombo starts a task only while this is null, and nothing in this class sets it back to
     * null.
     */
    ComboAnimationTask currentCombo;
    RoomActivity roomActivity;
    Handler handler = new Handler();
    TextView comboText;
    ImageView numPic0;
    ImageView numPic1;
    ImageView numPic2;
    ImageView numPic3;
    ImageView numPic4;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.live_combo_animation_fragment, null, false);
        picBottom = (ImageView)view.findViewById(R.id.animation_pic_bottom);
        picTop = (ImageView)view.findViewById(R.id.animation_pic_top);
        numPic0 = (ImageView)view.findViewById(R.id.num_pic0);
        numPic1 = (ImageView)view.findViewById(R.id.num_pic1);
        numPic2 = (ImageView)view.findViewById(R.id.num_pic2);
        numPic3 = (ImageView)view.findViewById(R.id.num_pic3);
        numPic4 = (ImageView)view.findViewById(R.id.num_pic4);
        animationLayout = view.findViewById(R.id.animation_layout);
        comboText = (TextView)view.findViewById(R.id.animation_text);
        picBottom.setVisibility(View.INVISIBLE);
        picTop.setVisibility(View.INVISIBLE);
        roomActivity = (RoomActivity)getActivity();
        layoutListener = new ComboLayoutListener(this);
        animationLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return view;
    }

    public void addCombo(User user, Gift gift, int i, int j, Bitmap bitmap)
    {
        // A null user or gift, or a zero in either int argument, drops the combo without queuing
        // anything.
        if (user != null && gift != null && i != 0 && j != 0)
        {
            ComboAnimationTask comboanimationtask = new ComboAnimationTask(this, gift, user, i, j, bitmap);
            comboQueue.add(0, comboanimationtask);
            Logger.debug("rroe", "setComboInfo---->");
            // drop an older queued combo that repeats the same user, gift and count and has not started yet
            for (int index = 0; index < comboQueue.size() - 1; index++)
            {
                // Neighbours are compared pairwise: nick with String.equals, gift by id and count
                // by getGiftCount, and only the later entry that has not started running is
                // removed. Example: new task N goes in at index 0 ahead of an unstarted O for the
                // same user, gift and count, so O is removed and N takes its place.
                ComboAnimationTask current = comboQueue.get(index);
                ComboAnimationTask next = comboQueue.get(index + 1);
                if (current.getUser().getNick().equals(next.getUser().getNick()) && current.getGift().getGiftId() == next.getGift().getGiftId() && current.getGiftCount() == next.getGiftCount() && !next.isRunning())
                {
                    comboQueue.remove(index + 1);
                }
            }

            // After the loop the queue holds at least the new task. When idle, the tail entry
            // becomes current, the activity is told through onPlayerReady, and the task is posted
            // to the handler, which belongs to the thread that built the fragment.
            if (currentCombo == null && comboQueue.size() > 0)
            {
                currentCombo = comboQueue.get(comboQueue.size() - 1);
                roomActivity.onPlayerReady();
                handler.post(currentCombo);
            }
        }
    }

    public void slideRight(ComboAnimationTask comboanimationtask)
    {
        // Moves the bottom picture right by slideDistance pixels, with no vertical movement, and
        // attaches a ComboShowListener that holds the task.
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, slideDistance, 0.0F, 0.0F);
        picBottom.startAnimation(translateanimation);
        translateanimation.setDuration(300L);
        translateanimation.setAnimationListener(new ComboShowListener(this, comboanimationtask));
    }

    public void slideLeft(ComboAnimationTask comboanimationtask)
    {
        // Mirror of slideRight: the top picture moves left by slideDistance, and a
        // ComboHideListener holds the task.
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, -slideDistance, 0.0F, 0.0F);
        picTop.startAnimation(translateanimation);
        translateanimation.setDuration(300L);
        translateanimation.setAnimationListener(new ComboHideListener(this, comboanimationtask));
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        try
        {
            // clear the support library's child fragment manager field by reflection
            Field field = Fragment.class.getDeclaredField("D");
            // setAccessible is needed because the field is not public. A failed lookup prints a
            // stack trace and lets detach complete, while an access failure is rethrown as an
            // unchecked exception.
            field.setAccessible(true);
            field.set(this, null);
            return;
        }
        catch (NoSuchFieldException nosuchfieldexception)
        {
            // A support library without that field keeps no child fragment manager to clear.
            nosuchfieldexception.printStackTrace();
        }
        catch (IllegalAccessException illegalaccessexception)
        {
            throw new RuntimeException(illegalaccessexception);
        }
    }
}
