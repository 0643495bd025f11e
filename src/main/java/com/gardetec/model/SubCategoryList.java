package com.gardetec.model;

import java.util.List;

/**
 * The API's answer to a page of one category's videos, with the category's total video count;
 * Gson fills the fields by their JSON keys.
 */
public class SubCategoryList {

    private List<HDVIDEOBean> HD_VIDEO;
    private String total_Video;

    public List<HDVIDEOBean> getHD_VIDEO() {
        return HD_VIDEO;
    }

    public String getTotal_Video() {
        return total_Video;
    }

    public static class HDVIDEOBean {
        private String cat_id;
        private String video_title;
        private String video_url;
        private String video_thumb;
        /**
         * Not sent by the API; marks the video that the detail screen plays.
         */
        private boolean playing;

        public String getCat_id() {
            return cat_id;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_thumb() {
            return video_thumb;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
