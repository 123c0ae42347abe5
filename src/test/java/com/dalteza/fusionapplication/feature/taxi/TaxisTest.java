package com.dalteza.fusionapplication.feature.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import com.dalteza.fusionapplication.databinding.RowTaxiStandBinding;
import com.dalteza.fusionapplication.feature.taxi.model.TaxiStandAdapterItem;
import com.dalteza.fusionapplication.feature.tsr.TsrTestBase;
import com.squareup.picasso.Picasso;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The taxi rank status: the view model's ranks as their rows show them (under the app's Application). */
@RunWith(RobolectricTestRunner.class)
public class TaxisTest extends TsrTestBase {
    @Test
    public void taxiRankStatusShowsOnItsRow() {
        TaxisViewModel vm = new TaxisViewModel(new TaxiRepository(service, gson, config), res, config.getBuildingData());
        vm.fetchTaxiStands();
        List<TaxiStandAdapterItem> ranks = await(vm.getState());
        // The rank's picture loads through Picasso, which the merged manifest's provider would set up.
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        RowTaxiStandBinding row = RowTaxiStandBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        ranks.get(0).bind(row, 0);
        assertEquals("Harbour St rank", row.buildingLabel.getText().toString());
        assertEquals("Idle", row.statusLabel.getText().toString()); // the seed's rank is green
        assertEquals("Short queue", row.peopleLabel.getText().toString());
        assertTrue(row.dateLabel.getText().toString().contains("2030"));
    }
}
