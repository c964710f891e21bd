/*
 * Drives BBPSOperatorListAdapter over four biller operators parsed from JSON, with a bottom-sheet
 * fragment as its callback, and checks binding, filtering and what a tap does. setUp shows the
 * sheet in a real activity and idles the main looper, so the fragment is added before the adapter
 * receives it. Each test then builds rows by hand through row, without attaching a RecyclerView to
 * a window. A tap is expected to do three things: copy the operator name into the caller's
 * TextView, report the row's position in the filtered list as a string, and dismiss the sheet.
 */
package com.service.bharatsmartpay.ui.rechargebbpsServices.fastagRecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.TestSupport;
import com.service.bharatsmartpay.ui.rechargebbpsServices.bbps.model.biller_operator.MainArrayBillerOperatorItem;
import com.service.bharatsmartpay.utils.OperatorAdapterCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 10, the biller operator list inside the operator sheet that hands itself to the adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class BBPSOperatorListAdapterTest {

    /** Stands for the operator sheet of the program, which is not in this project. */
    public static class OperatorSheet extends BottomSheetDialogFragment implements OperatorAdapterCallBack {
        /**
         * The last position string passed through the callback; it stays null until a tap reports
         * one.
         */
        String clickedPosition;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty FrameLayout is enough, because the tests use the sheet only as the
            // adapter's callback and to see whether it is still added.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void setPositionOfClickedOperator(String position) {
            clickedPosition = position;
        }
    }

    private OperatorSheet sheet;
    private TextView chosenName;
    private BBPSOperatorListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        sheet = new OperatorSheet();
        sheet.show(host.getSupportFragmentManager(), "operators");
        // Runs the pending fragment transaction, so the sheet is added before the adapter gets it
        // and requireContext works in row.
        shadowOf(Looper.getMainLooper()).idle();
        List<MainArrayBillerOperatorItem> operators = new Gson().fromJson(
                "[{\"name\":\"Airtel Payments Bank FASTag\",\"img\":\"airtel.png\"},{\"name\":\"ICICI Bank FASTag\",\"img\":\"icici.png\"},"
                        + "{\"name\":\"Paytm Payments Bank FASTag\",\"img\":\"paytm.png\"},{\"name\":\"IDFC FIRST Bank FASTag\",\"img\":\"idfc.png\"}]",
                new TypeToken<ArrayList<MainArrayBillerOperatorItem>>() {
                }.getType());
        chosenName = new TextView(host);
        // chosenName receives the tapped operator's name. The ImageView is passed in but never
        // checked here.
        adapter = new BBPSOperatorListAdapter(operators, chosenName, new ImageView(host), sheet);
    }

    /**
     * Creates and binds a new holder on every call, so a row always reflects the adapter's current
     * filtered list. View type 0 is passed as it stands.
     */
    private BBPSOperatorListAdapter.OperatorHolder row(int position) {
        RecyclerView parent = new RecyclerView(sheet.requireContext());
        parent.setLayoutManager(new LinearLayoutManager(sheet.requireContext()));
        BBPSOperatorListAdapter.OperatorHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private String name(int position) {
        return ((TextView) row(position).itemView.findViewById(R.id.tv_operator_name)).getText().toString();
    }

    @Test
    public void aTapSetsTheCallersOperatorReportsItsShownPositionAndCloses() {
        assertEquals(4, adapter.getItemCount());
        assertEquals("Airtel Payments Bank FASTag", name(0));

        // An all-capitals query still matches exactly one of the four names, so matching ignores
        // case. The single match becomes position 0.
        adapter.filter("PAYTM");
        assertEquals(1, adapter.getItemCount());
        row(0).itemView.performClick();
        // Lets work that the tap queued on the main looper, including the sheet's removal, run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Paytm Payments Bank FASTag", chosenName.getText().toString());
        // The reported position is 0, the row's index in the filtered list, not 2, which is its
        // index in the full list.
        assertEquals("0", sheet.clickedPosition);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void filterMatchesAnyPartOfANameAndAnEmptyOneRestoresAll() {
        // "bank fastag" appears in all four names in a different case, so all four stay.
        // "Payments" then matches two names in list order, putting the second at index 1, and
        // "sbi" matches none. An empty query restores the full list in its original order, with
        // the last name back at index 3.
        adapter.filter("bank fastag");
        assertEquals(4, adapter.getItemCount());
        adapter.filter("Payments");
        assertEquals(2, adapter.getItemCount());
        assertEquals("Paytm Payments Bank FASTag", name(1));
        adapter.filter("sbi");
        assertEquals(0, adapter.getItemCount());
        adapter.filter("");
        assertEquals(4, adapter.getItemCount());
        assertEquals("IDFC FIRST Bank FASTag", name(3));
    }
}
