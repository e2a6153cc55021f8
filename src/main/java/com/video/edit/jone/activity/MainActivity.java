/*
 * Hosts the bottom tab bar: a RadioGroup of five buttons whose ids, listed in TABS, map by
 * position to five fragments in fl_container. onCreate checks the first tab and shows fragment 0
 * itself. After that, each checked change is looked up in TABS and passed to showTab, which
 * creates each fragment on first use and afterwards only hides or shows it.
 */
package com.video.edit.jone.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ogasp.hqinf.bnii.R;
import com.video.edit.jone.fragment.HomeFrament;
import com.video.edit.jone.fragment.SettingFragment;
import com.video.edit.jone.fragment.Tab2Fragment;
import com.video.edit.jone.fragment.Tab3Fragment;
import com.video.edit.jone.fragment.Tab4Fragment;

public class MainActivity extends AppCompatActivity {
    /**
     * The position here is the tab index used for the "tab"+i tag and by newTab(), so the order
     * must match newTab's switch.
     */
    private static final int[] TABS = {R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup rg = findViewById(R.id.rg_tab);
        // Checked before the listener is attached, so this call does not reach showTab; the
        // explicit showTab(0) below does the first display.
        rg.check(R.id.tab0);
        showTab(0);
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            // An id not found in TABS, such as -1 after a cleared check, shows nothing.
            for (int i = 0; i < TABS.length; i++) {
                if (TABS[i] == checkedId) showTab(i);
            }
        });
    }

    // 每个 tab 的 Fragment 只创建一次（按 tag 查找，重建后也能找回），之后只切换显示/隐藏
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment f = fm.findFragmentByTag("tab" + i);
            if (i != index) {
                if (f != null) ft.hide(f);
            } else if (f == null) {
                ft.add(R.id.fl_container, newTab(i), "tab" + i);
            } else {
                ft.show(f);
            }
        }
        // commitNow applies the transaction at once, so the next findFragmentByTag already sees a
        // fragment just added and a quick second tap won't add another copy.
        ft.commitNow();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFrament();
            case 1:
                return new Tab2Fragment();
            case 2:
                return new Tab3Fragment();
            case 3:
                return new Tab4Fragment();
            // Index 4, or any other value, gives the settings tab.
            default:
                return new SettingFragment();
        }
    }
}
