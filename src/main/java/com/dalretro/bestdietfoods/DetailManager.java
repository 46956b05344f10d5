/*
 * Lazily created singleton holding one DetailFragment slot per food. init must run before size or
 * getFragment, since the array is null until then. Calling init again drops every cached fragment.
 */
package com.dalretro.bestdietfoods;

public class DetailManager {

    private static DetailManager instance = null;
    private DetailFragment[] fragments;

    private DetailManager() {
    }

    public static DetailManager getInstance() {
        if (instance == null) {
            instance = new DetailManager();
        }
        return instance;
    }

    public void init(int size) {
        fragments = new DetailFragment[size];
    }

    public DetailFragment getFragment(int position) {
        if (fragments[position] == null) {
            fragments[position] = DetailFragment.newInstance(position);
        }
        return fragments[position];
    }

    public int size(){
        return fragments.length;
    }
}
