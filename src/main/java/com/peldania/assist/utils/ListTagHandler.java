/*
 * Renders ul, ol and li tags by appending bullets, tabs and item numbers to the output. The
 * opening flag is ignored, so each li call toggles openItem to tell an opening tag from a closing
 * one, and the item text lands between the two appended pieces. The numbered-item counter lives in
 * the instance and carries over from one ordered list to the next when the same handler is reused.
 */
package com.peldania.assist.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class ListTagHandler implements Html.TagHandler {
    private boolean openItem = true;
    private String listType = null;
    private int orderedIndex = 1;

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output,
                          final XMLReader xmlReader) {
        if (tag.equals("ul")) {
            listType = "ul";
        } else if (tag.equals("ol")) {
            listType = "ol";
        }
        if (tag.equals("li")) {
            if (listType.equals("ul")) {
                if(openItem){
                    output.append("\n"+"\t"+" \u2022");
                    openItem = false;
                }else{
                    output.append("\n"+"\t");
                    openItem = true;
                }
            }
            else{
                if(openItem){
                    // The first numbered item gets one newline and later items get a blank line
                    // before them: items 1 and 2 append "\n\t1. " and then "\n\n\t2. ".
                    if (orderedIndex == 1) {
                        output.append("\n"+"\t"+orderedIndex+". ");
                    }else {
                        output.append("\n\n"+"\t"+orderedIndex+". ");
                    }
                    openItem = false;
                    orderedIndex++;
                }else{
                    openItem = true;
                }
            }
        }
    }
}
