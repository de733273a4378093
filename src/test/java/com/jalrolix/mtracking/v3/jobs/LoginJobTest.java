package com.jalrolix.mtracking.v3.jobs;

import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends AppTestBase {

    @Test
    public void goodAccountReachesTheVehicleList() {
        HomeActivity home = loginToHome();
        final ListView list = (ListView) home.findViewById(R.id.lsComposer);
        waitFor("vehicle list", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        assertEquals(10, list.getAdapter().getCount());
        TextView total = (TextView) home.findViewById(R.id.txtTotalVehicle);
        System.out.println("total: " + total.getText());
    }
}
