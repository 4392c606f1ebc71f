/*
 * Shows the city picker's rows and puts a section letter above the first city of each section, as
 * reported by the SectionAdapter. A tapped city is passed to the listener. Section lookups go by
 * row position, so the SectionAdapter has to describe the same cities in the same order as this
 * adapter's data.
 */
package com.solvivo.module_pgc.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.module_pgc.R;

import java.util.List;

/**
 * The city picker's rows: each city, with its section's letter over the first city of a section;
 * a tap picks the city.
 */
public class CityAdapter extends BaseRVAdapter<CityBean, BaseViewHolder> {

    /**
     * Receives the city of a tapped row; set through setOnCitySelectListener.
     */
    public interface OnCitySelectListener {
        void onCitySelect(CityBean city);
    }

    private final SectionAdapter sectionAdapter;
    /**
     * May stay null; a tap then does nothing.
     */
    private OnCitySelectListener listener;

    public CityAdapter(Context context, List<CityBean> cities, SectionAdapter sectionAdapter) {
        super(context, cities);
        this.sectionAdapter = sectionAdapter;
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.pgc_item_city;
    }

    @Override
    public void bindData(BaseViewHolder holder, final CityBean city, int position) {
        TextView section = holder.itemView.findViewById(R.id.tv_section);
        int sectionPosition = sectionAdapter.getSectionForPosition(position);
        // With sections starting at rows 0 and 3, row 3 maps to section 1, whose start is 3, so
        // its letter shows. Row 4 also maps to section 1 but is not its start, so its header is
        // gone.
        boolean first = sectionAdapter.getPositionForSection(sectionPosition) == position;
        section.setVisibility(first ? View.VISIBLE : View.GONE);
        // The text is set even when the header is hidden, so a recycled row never keeps an older
        // letter.
        section.setText(sectionAdapter.getSectionTitle(sectionPosition));
        ((TextView) holder.itemView.findViewById(R.id.tv_city)).setText(city.getTitle());
        // The listener field is read at tap time, not at bind time, so a listener set after
        // binding still receives the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCitySelect(city);
                }
            }
        });
    }
}
