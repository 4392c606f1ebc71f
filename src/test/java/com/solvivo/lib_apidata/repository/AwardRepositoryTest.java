/*
 * Checks what AwardRepository serves: the website navigation list before any sync, then the list
 * after a sync with a navigation ad inserted into it. A second test creates the guest account
 * through UserDataRepository, then checks that award calls are made as that guest and that the
 * profile call fills in the stored nickname.
 */
package com.solvivo.lib_apidata.repository;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.entities.WebsiteNavi;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AwardRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AwardRepository award = new AwardRepository(context);

    @Test
    public void navigationComesFromTheAssetThenTheServerWithAdsPlacedIn() {
        // Read before any sync, so the list is the one the repository has without asking the
        // server.
        assertEquals("News", award.getWebsiteNaviList().toBlocking().first().get(0).getTitle());

        award.syncWebsiteNaviData().toBlocking().first();
        // The ad row is written straight into the database after the sync, so the next read must
        // merge it into the synced list.
        DBHelper.getDaoSession(context).getRozAdBeanDao().insert(new RozAdBean(null, "1", RozAdBean.AD_TYPE_WEBSITE_NAVIGATION,
                "Deals", "http://h5.app.example/deals/", 1, 1, 0, 0L, 0L, 2, "icon.png"));
        List<WebsiteNavi> navi = award.getWebsiteNaviList().toBlocking().first();

        // The synced entries plus the inserted ad give five in all, with the ad at index 1 and
        // "Jobs" last at index 4.
        assertEquals(5, navi.size());
        assertEquals("Deals", navi.get(1).getTitle());
        assertEquals("Jobs", navi.get(4).getTitle());
    }

    @Test
    public void theGuestAccountIsKeptAndNamesTheCallerOfAwardCalls() {
        new UserDataRepository(context).getGuestInfo().toBlocking().first();
        String uid = SharedPrefUtil.getString(context, "uid", null);
        assertEquals("0", SharedPrefUtil.getString(context, "utype", null));
        // The nickname is emptied so the last assertion shows the profile call stores it again.
        SharedPrefUtil.saveString(context, "nickname", "");

        assertEquals(200, award.bindInvited("ASHA01").toBlocking().first().getStatus());
        // The profile's uid equals the uid the guest call stored, so the award call was made as
        // that guest.
        assertEquals(uid, award.getUserProfile().toBlocking().first().getData().getUser().getUid());
        assertEquals("Guest", SharedPrefUtil.getString(context, "nickname", null));
    }
}
