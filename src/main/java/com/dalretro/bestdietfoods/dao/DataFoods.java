/*
 * Keeps the in-memory list of Food items in one lazily created instance, so every caller of
 * getInstance reads and appends to the same list.
 */
package com.dalretro.bestdietfoods.dao;

import java.util.ArrayList;

public class DataFoods {

    private static DataFoods instance = null;
    private ArrayList<Food> foods = null;

    private DataFoods(){
        this.setFoods(new ArrayList<Food>());
    }

    public static DataFoods getInstance(){
        if (instance == null){
            instance = new DataFoods();
        }
        return instance;
    }

    /**
     * Returns the live list, so changes made through it show up in size and get.
     */
    public ArrayList<Food> getFoods() {
        return foods;
    }

    public void setFoods(ArrayList<Food> foods) {
        this.foods = foods;
    }

    public void addFood(Food item){
        this.foods.add(item);
    }

    public int size(){
        return this.foods.size();
    }

    public Food get(int index){
        return this.foods.get(index);
    }
}
