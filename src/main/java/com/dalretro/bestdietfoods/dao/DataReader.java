package com.dalretro.bestdietfoods.dao;

import android.content.Context;

import com.dalretro.bestdietfoods.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Loads foods from the XML asset into the shared DataFoods list.
 */
public class DataReader {

    private static final String FILE_NAME = "data.xml";
    private Context context;
    private DataFoods dataFoods;

    public DataReader(Context context){
        this.context = context;
        this.dataFoods = DataFoods.getInstance();
    }

    public void parseData(){
        // Parsing runs only while the list is empty, so repeated calls do not append duplicates.
        if (dataFoods.size() <= 0){
            try {
                // A DocumentBuilderFactory that can be used to create DOM parsers.
                DocumentBuilderFactory fac = DocumentBuilderFactory.newInstance();
                // Create a DocumentBuilder from this factory.
                DocumentBuilder builder = fac.newDocumentBuilder();
                // Open the file resource.
                InputStream fIn = context.getAssets().open(FILE_NAME);
                // Parse the input stream of XML code to familiarize the Document and its elements.
                Document doc;
                try {
                    doc = builder.parse(fIn);
                } finally {
                    fIn.close();
                }
                // Retrieve the root element.
                Element root = doc.getDocumentElement();
                // Retrieve all children of the root element,
                // i.e. the food elements in a NodeList.
                NodeList list = root.getChildNodes();

                // Every element child of the root counts as a food, in document order; that order
                // becomes each food's position.
                int i = 0;

                // Step through all food entries in the list
                // and read their values.
                while (i < list.getLength()) {
                    Node node = list.item(i);
                    // In case the whitespace between
                    // the tags shows up in the node list.
                    if (node instanceof Element) {
                        Food food = new Food();
                        Element eFood = (Element) node;
                        // Retrieve all <name> elements under the food element.
                        NodeList listChild = eFood.getElementsByTagName("name");

                        // name, description, icon and background are taken from the first match; a
                        // food missing any of them makes item(0) null and throws a
                        // NullPointerException, which none of the catches handle.
                        food.setName(listChild.item(0).getTextContent());

                        // Retrieve all <description> elements under the food element.
                        listChild = eFood.getElementsByTagName("description");

                        food.setDescription(listChild.item(0).getTextContent());

                        // Retrieve all <icon> elements under the food element.
                        listChild = eFood.getElementsByTagName("icon");

                        // The icon text must be a field name in R.drawable; an unknown name yields
                        // -1 from getResId.
                        food.setPhoto( getResId(listChild.item(0).getTextContent(), R.drawable.class) );

                        // Retrieve all <background> elements under the food element.
                        listChild = eFood.getElementsByTagName("background");

                        food.setBackground( getResId(listChild.item(0).getTextContent(), R.drawable.class) );

                        // Retrieve all <ingredients> elements under the food element.
                        listChild = eFood.getElementsByTagName("ingredients");
                        // ingredients is optional; without it the food keeps no ingredient label
                        // or items.
                        if (listChild.getLength() > 0){

                            Element ingredients = (Element) listChild.item(0);

                            // getAttribute returns an empty string when label is absent.
                            food.setLabelIngredient(ingredients.getAttribute("label"));

                            NodeList listItem = ingredients.getChildNodes();

                            int j = 0;

                            // Only element children become ingredients, so whitespace text between
                            // tags is skipped.
                            while (j < listItem.getLength()) {
                                Node childNode = listItem.item(j);
                                if (childNode instanceof Element) {
                                    food.addIngredient(listItem.item(j).getTextContent());
                                }
                                j += 1;
                            }
                        }

                        // Retrieve all <process> elements under the food element.
                        listChild = eFood.getElementsByTagName("process");

                        // process is optional and read like ingredients.
                        if (listChild.getLength() > 0){

                            Element process = (Element) listChild.item(0);

                            food.setLabelProcess(process.getAttribute("label"));

                            NodeList listItem = process.getChildNodes();

                            int j = 0;

                            while (j < listItem.getLength()) {
                                Node childNode = listItem.item(j);
                                if (childNode instanceof Element) {
                                    food.addProcess(listItem.item(j).getTextContent());
                                }
                                j += 1;
                            }
                        }

                        // A food is added only after all its fields are read, so a parse error
                        // partway leaves earlier foods in the list but not the current one.
                        this.dataFoods.addFood(food);

                    }

                    i += 1;
                }

            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the resource identifier of a Resource Class Type.
     * @param resName  Name of the resource to retrieve.
     * @param c Resource Class Type to look into.
     * @return Resource ID.
     */
    public static int getResId(String resName, Class<?> c) {
        // Returned unchanged when the field is missing or unreadable.
        int resId = -1;
        try {
            Field idField = c.getDeclaredField(resName);
            // The resource fields are static, so the argument to getInt is ignored.
            resId = idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }
}
