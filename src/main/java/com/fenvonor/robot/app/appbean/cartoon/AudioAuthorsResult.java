/*
 * Extends Result with a list of Recommend entries. Each entry can be filled by hand or copied from
 * a BookDetailResult.Audio or a SearchAudioResult.Audio.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;
import com.fenvonor.robot.phone.core.ServiceLocator;

import java.io.Serializable;
import java.util.List;

public class AudioAuthorsResult extends Result {

    public List<Recommend> audiolist;

    public static class Recommend implements Serializable {

        public String author;

        public int authenticate;

        public String image;

        public int status=0;

        public long time;

        public int playtimes;

        public int owner;

        public int likes;

        public String url;

        public int islike=0;

        public int id;

        public Recommend(){

        }

        /**
         * The passed status replaces audio.status. ServiceLocator's engine must be available at
         * construction time.
         */
        public Recommend(BookDetailResult.Audio audio,int status){
            this.author = audio.author;
            this.authenticate = audio.authenticate;
            this.image = audio.image;
            this.time = audio.time;
            this.playtimes = audio.playtimes;
            this.likes = audio.likes;
            this.url = audio.url;
            this.id = audio.audioid;
            // owner is 1 only when the engine's user id equals audio.audioid, for example 42 and
            // 42; otherwise it is 0.
            this.owner = ServiceLocator.getEngine().getUserId() ==audio.audioid?1:0;
            this.status = status;
            this.islike = audio.islike;
        }

        /**
         * author takes the audio's name, and likes and islike keep their default of 0. owner uses
         * the same user-id comparison as the other constructor.
         */
        public Recommend(SearchAudioResult.Audio audio,int status){
                this.author = audio.name;
                // A type of 1 gives an authenticate value of 0; any other type gives 1.
                this.authenticate = audio.type == 1 ? 0 :1;
                this.image = audio.image;
                this.time = audio.updatetime;
                this.playtimes = audio.readtimes;
                this.url = audio.url;
                this.id = audio.audioid;
                this.owner = ServiceLocator.getEngine().getUserId() !=audio.audioid?0:1;
                this.status = status;
        }
    }

}
