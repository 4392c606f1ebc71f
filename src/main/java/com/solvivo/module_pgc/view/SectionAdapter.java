package com.solvivo.module_pgc.view;

import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_common.widget.scroller.SectionScrollAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The city picker's sections: the cities are put in name order (the list given is sorted in
 * place, so the city list shows that order) and each first letter is a section.
 */
public class SectionAdapter implements SectionScrollAdapter {

    private final List<String> titles = new ArrayList<>();
    private final List<Integer> starts = new ArrayList<>();
    private final List<Integer> sectionOfPosition = new ArrayList<>();

    public SectionAdapter(List<CityBean> cities) {
        Collections.sort(cities, new Comparator<CityBean>() {
            @Override
            public int compare(CityBean a, CityBean b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        for (int i = 0; i < cities.size(); i++) {
            String name = cities.get(i).getName();
            String letter = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(Locale.ENGLISH);
            if (titles.isEmpty() || !titles.get(titles.size() - 1).equals(letter)) {
                titles.add(letter);
                starts.add(i);
            }
            sectionOfPosition.add(titles.size() - 1);
        }
    }

    @Override
    public int getSectionCount() {
        return titles.size();
    }

    @Override
    public String getSectionTitle(int sectionPosition) {
        return titles.get(sectionPosition);
    }

    /** The section of a city row; 0 for a position outside the list. */
    public int getSectionForPosition(int position) {
        return position >= 0 && position < sectionOfPosition.size() ? sectionOfPosition.get(position) : 0;
    }

    /** The first row of a section. */
    public int getPositionForSection(int sectionPosition) {
        return starts.isEmpty() ? 0 : starts.get(Math.max(0, Math.min(sectionPosition, starts.size() - 1)));
    }
}
