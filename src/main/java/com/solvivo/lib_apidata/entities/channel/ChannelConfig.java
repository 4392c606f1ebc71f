/*
 * Holds an official id, an official version and a custom version, plus a Data object with one
 * ChannelData list per language field. Both constructors leave data null, so getData returns null
 * until setData is called. The field declarations sit after their accessors, which Java allows.
 */
package com.solvivo.lib_apidata.entities.channel;

import java.util.List;

public class ChannelConfig {


    private int officialId;

    /**
     * All three parameters are ints, so swapping them compiles without error. The order is id,
     * then official version, then custom version.
     */
    public ChannelConfig(int officialId , int officialVersion , int customVersion){
        this.officialId = officialId;
        this.officialVersion = officialVersion;
        this.customVersion = customVersion;
    }

    /**
     * Leaves every int at 0 and data at null.
     */
    public ChannelConfig(){

    }

    public int getOfficialId() {
        return officialId;
    }

    public void setOfficialId(int officialId) {
        this.officialId = officialId;
    }

    public int getOfficialVersion() {
        return officialVersion;
    }

    public void setOfficialVersion(int officialVersion) {
        this.officialVersion = officialVersion;
    }

    public int getCustomVersion() {
        return customVersion;
    }

    public void setCustomVersion(int customVersion) {
        this.customVersion = customVersion;
    }

    private int officialVersion;

    private int customVersion;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    private Data data;

    /**
     * Data is a non-static inner class, so creating one with new needs a ChannelConfig instance.
     * Each getter returns the stored list itself, not a copy, so changes to that list show up in
     * this object, and a list that was never set reads as null.
     */
    public class Data{

        public List<ChannelData> getEnglish() {
            return english;
        }

        public void setEnglish(List<ChannelData> english) {
            this.english = english;
        }

        public List<ChannelData> getHindi() {
            return hindi;
        }

        public void setHindi(List<ChannelData> hindi) {
            this.hindi = hindi;
        }

        public List<ChannelData> getMarathi() {
            return marathi;
        }

        public void setMarathi(List<ChannelData> marathi) {
            this.marathi = marathi;
        }

        public List<ChannelData> getTamil() {
            return tamil;
        }

        public void setTamil(List<ChannelData> tamil) {
            this.tamil = tamil;
        }

        public List<ChannelData> getGujarati() {
            return gujarati;
        }

        public void setGujarati(List<ChannelData> gujarati) {
            this.gujarati = gujarati;
        }

        public List<ChannelData> getPunjabi() {
            return punjabi;
        }

        public void setPunjabi(List<ChannelData> punjabi) {
            this.punjabi = punjabi;
        }

        public List<ChannelData> getTelugu() {
            return telugu;
        }

        public void setTelugu(List<ChannelData> telugu) {
            this.telugu = telugu;
        }

        private List<ChannelData> english;

        private List<ChannelData> hindi;

        private List<ChannelData> marathi;

        private List<ChannelData> tamil;

        private List<ChannelData> gujarati;

        private List<ChannelData> punjabi;

        private List<ChannelData> telugu;



    }





}
