/*
 * Holds one food's texts, image resource ids and two ordered string lists, which a reader fills
 * through the setters and add methods. getShortDescription derives the list-row text from the
 * description.
 */
package com.dalretro.bestdietfoods.dao;

import java.util.ArrayList;

/**
 * One food read from the data file. A label stays null while the food has no such section.
 */
public class Food {

    /**
     * Cut point for getShortDescription, counted in chars before trimming.
     */
    private static final int SHORT_DESCRIPTION_LENGTH = 60;

    private String name;
    private String description;
    private int photo;
    private int background;
    private String labelIngredient;
    private String labelProcess;
    /**
     * Both lists start empty rather than null, so a food without a section reports size 0. The
     * getters return these same list objects, so a caller that changes them changes the food.
     */
    private ArrayList<String> ingredients = new ArrayList<String>();
    private ArrayList<String> process = new ArrayList<String>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The description cut to fit a list row, ending in "..." when it was cut.
     */
    public String getShortDescription() {
        // The description must be set before this is called. A description of 60 chars or fewer is
        // returned whole, with no ellipsis.
        if (description.length() <= SHORT_DESCRIPTION_LENGTH) {
            return description;
        }
        // The trim runs after the cut, so trailing spaces at the cut point are dropped. A 70-char
        // text whose 60th char is a space yields 59 chars plus "...", 62 in all.
        return description.substring(0, SHORT_DESCRIPTION_LENGTH).trim() + "...";
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public String getLabelIngredient() {
        return labelIngredient;
    }

    public void setLabelIngredient(String labelIngredient) {
        this.labelIngredient = labelIngredient;
    }

    public String getLabelProcess() {
        return labelProcess;
    }

    public void setLabelProcess(String labelProcess) {
        this.labelProcess = labelProcess;
    }

    public ArrayList<String> getIngredients() {
        return ingredients;
    }

    public void addIngredient(String ingredient) {
        ingredients.add(ingredient);
    }

    public ArrayList<String> getProcess() {
        return process;
    }

    public void addProcess(String step) {
        process.add(step);
    }
}
