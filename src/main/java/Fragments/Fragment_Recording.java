package Fragments;

import app.bean.CurrentPlayListBean;
import app.constant.Constant;
import app.radioservice.BassService;

import com.BrataVo.HomeActivityNew;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The "Recordings" tab: the files saved in Constant.DOWNLOAD_PATH, read again each time the tab
 * is shown. A recording in progress (its temp file) is not listed.
 */
public class Fragment_Recording extends Fragment_Country_Stations {

    public Fragment_Recording() {
        showFavourite = false;
    }

    @Override
    public void CallApi() {
        list_stations = new ArrayList<>();
        File[] files = new File(Constant.DOWNLOAD_PATH).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && !file.getName().equals("temp_radio" + BassService.fileformat)) {
                    CurrentPlayListBean recording = new CurrentPlayListBean();
                    recording.setTitle(file.getName());
                    recording.setLink(file.getAbsolutePath());
                    recording.setImage("");
                    list_stations.add(recording);
                }
            }
        }
        ShowStations();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && recyclerView != null) {
            CallApi();
        }
    }

    /**
     * A file has a length and can be sought, but can't be recorded.
     */
    @Override
    void OnStationClick(int position) {
        ((HomeActivityNew) mactivity).SetList((ArrayList<CurrentPlayListBean>) list_stations, position);
        ((HomeActivityNew) mactivity).SetRecordVisible(false);
        ((HomeActivityNew) mactivity).ShowSeekBar(true);
    }
}
