package com.jalrolix.mtracking.v3.view.base;

import android.support.v4.app.Fragment;

import com.jalrolix.mtracking.v3.model.MenuSidebarModel;

/**
 * Base of the fragments the home screens show. menuObject is the side-menu entry the fragment
 * stands for; subclasses save and restore it with their state.
 */
public class BaseFragment extends Fragment {

    protected MenuSidebarModel menuObject;

    /**
     * Set on a new fragment before it is attached.
     */
    public void setMenuObject(MenuSidebarModel menuObject) {
        this.menuObject = menuObject;
    }
}
