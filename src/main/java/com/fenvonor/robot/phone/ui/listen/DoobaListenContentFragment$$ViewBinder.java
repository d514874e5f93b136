/*
 * Wires DoobaListenContentFragment to its inflated layout. bind looks up each required view by id,
 * casts it into the matching fragment field, and attaches a click listener to every view that has
 * a handler. Each listener is a small static class that holds the binder and the fragment. Its
 * doClick calls one fragment method, passing the clicked view when the handler takes one, so the
 * fragment can branch on the view's id. bind must run before any of these fields are read, and
 * unbind later clears the ten view fields.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.search.XEditText;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * Binds the fragment's view fields by id and attaches one click forwarder to each view
 * that has an annotated handler.
 */
public class DoobaListenContentFragment$$ViewBinder<T extends DoobaListenContentFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids fails here
   * with an error built from the description string, instead of leaving a null field. castView
   * likewise fails with that description when the view has the wrong type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The same id and description go to both calls, so a missing view and a wrongly typed view are
    // both reported against the same field.
    target.ivback = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.back, "field 'ivback'"), R.id.back, "field 'ivback'"));
    // Stored as a plain View, so no cast step is needed for this field.
    target.text = ((View)finder.findRequiredView(source, R.id.right_btn, "field 'text'"));
    // One lookup serves both the tv_title field and the goSearch click, which is why the
    // description names both. The view is kept in a local so the listener goes on the same
    // instance after the cast.
    View view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'goSearch'");
    target.tv_title = ((TextView)finder.castView(view, R.id.tv_title, "field 'tv_title'"));
    // goSearch takes no argument, so this listener drops the clicked view.
    view.setOnClickListener(new GoSearchClick(this, target));
    target.et_title = ((XEditText)finder.castView((View)finder.findRequiredView(source, R.id.et_title, "field 'et_title'"), R.id.et_title, "field 'et_title'"));
    // The banner must be bound before the fragment's album response arrives, because showAlbums
    // writes its pages into this field.
    target.mMZBannerView = ((MZBannerView)finder.castView((View)finder.findRequiredView(source, R.id.banner, "field 'mMZBannerView'"), R.id.banner, "field 'mMZBannerView'"));
    target.allLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.all_layout, "field 'allLayout'"), R.id.all_layout, "field 'allLayout'"));
    // These four labels are the ones the fragment fills from the engine's stored track names after
    // albums load.
    target.curStory = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.story_current, "field 'curStory'"), R.id.story_current, "field 'curStory'"));
    target.curSong = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.song_current, "field 'curSong'"), R.id.song_current, "field 'curSong'"));
    target.curChinese = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.chinese_current, "field 'curChinese'"), R.id.chinese_current, "field 'curChinese'"));
    target.curEnglish = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.english_current, "field 'curEnglish'"), R.id.english_current, "field 'curEnglish'"));
    ((View)finder.findRequiredView(source, R.id.tips, "method 'readTips'")).setOnClickListener(new ReadTipsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.expand, "method 'showAllTab'")).setOnClickListener(new ShowAllTabClick(this, target));
    ((View)finder.findRequiredView(source, R.id.v5_lable102, "method 'goAlbumsContent'")).setOnClickListener(new ChineseAlbumsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.v5_lable1021, "method 'goAlbumsContent'")).setOnClickListener(new CartoonSpeakAlbumsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.v5_lable103, "method 'goAlbumsContent'")).setOnClickListener(new ChildrenStoryAlbumsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.v5_lable104, "method 'goAlbumsContent'")).setOnClickListener(new ChildrenSongAlbumsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.v5_lable1022, "method 'goAlbumsContent'")).setOnClickListener(new EnglishEnlightenmentAlbumsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.v5_lable1023, "method 'goAlbumsContent'")).setOnClickListener(new AdvancedEnglishAlbumsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.v5_lable1024, "method 'goAlbumsContent'")).setOnClickListener(new TeachingMaterialsAlbumsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.v5_lable1025, "method 'goAlbumsContent'")).setOnClickListener(new SerialAlbumsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.v5_lable1026, "method 'goAlbumsContent'")).setOnClickListener(new HistoricalHumanismAlbumsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.v5_lable1027, "method 'goAlbumsContent'")).setOnClickListener(new InstrumentalInitiationAlbumsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.v5_lable1028, "method 'goAlbumsContent'")).setOnClickListener(new CharacterCultivationAlbumsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.v5_lable1029, "method 'goAlbumsContent'")).setOnClickListener(new HouseholdEncyclopediaAlbumsClick(this, target));
    ((View)finder.findRequiredView(source, R.id.story, "method 'goCollection'")).setOnClickListener(new StoryCollectionClick(this, target));
    ((View)finder.findRequiredView(source, R.id.song, "method 'goCollection'")).setOnClickListener(new SongCollectionClick(this, target));
    ((View)finder.findRequiredView(source, R.id.chinese, "method 'goCollection'")).setOnClickListener(new ChineseCollectionClick(this, target));
    ((View)finder.findRequiredView(source, R.id.english, "method 'goCollection'")).setOnClickListener(new EnglishCollectionClick(this, target));
    ((View)finder.findRequiredView(source, R.id.early_morning, "method 'earlyMorning'")).setOnClickListener(new EarlyMorningClick(this, target));
    ((View)finder.findRequiredView(source, R.id.bed_time, "method 'bedTime'")).setOnClickListener(new BedTimeClick(this, target));
  }

  /**
   * Only the ten field references are cleared. The listeners attached in bind stay on the views
   * and still reference the fragment, so any use of these fields after this call sees null.
   */
  @Override
  public void unbind(T target)
  {
    target.ivback = null;
    target.text = null;
    target.tv_title = null;
    target.et_title = null;
    target.mMZBannerView = null;
    target.allLayout = null;
    target.curStory = null;
    target.curSong = null;
    target.curChinese = null;
    target.curEnglish = null;
  }

  /**
   * Every listener here extends ButterKnife's DebouncingOnClickListener, which disables all such
   * listeners after one click until a posted re-enable runs on the main thread. A fast second tap
   * on any bound view in that window is ignored. This one is attached to tv_title.
   */
  static class GoSearchClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    /**
     * bind passes itself and the fragment being bound, so every listener acts on that one fragment
     * instance.
     */
    GoSearchClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goSearch();
    }
  }

  /**
   * Attached to v5_lable1024, which goAlbumsContent maps to Category.teaching_materials before
   * opening the albums screen.
   */
  static class TeachingMaterialsAlbumsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    TeachingMaterialsAlbumsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      // The view is passed through unchanged because goAlbumsContent picks the category from
      // view.getId(); an id outside its switch opens nothing.
      this.target.goAlbumsContent(view);
    }
  }

  /**
   * Attached to v5_lable1025, which goAlbumsContent maps to Category.serical.
   */
  static class SerialAlbumsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    SerialAlbumsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goAlbumsContent(view);
    }
  }

  /**
   * Attached to v5_lable1026, which goAlbumsContent maps to Category.historical_humanism.
   */
  static class HistoricalHumanismAlbumsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    HistoricalHumanismAlbumsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goAlbumsContent(view);
    }
  }

  /**
   * Attached to v5_lable1027, which goAlbumsContent maps to Category.instrumental_initiation.
   */
  static class InstrumentalInitiationAlbumsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    InstrumentalInitiationAlbumsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goAlbumsContent(view);
    }
  }

  /**
   * Attached to v5_lable1028, which goAlbumsContent maps to Category.character_cultivation.
   */
  static class CharacterCultivationAlbumsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    CharacterCultivationAlbumsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goAlbumsContent(view);
    }
  }

  /**
   * Attached to v5_lable1029, which goAlbumsContent maps to Category.household_encyclopedia.
   */
  static class HouseholdEncyclopediaAlbumsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    HouseholdEncyclopediaAlbumsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goAlbumsContent(view);
    }
  }

  /**
   * Attached to R.id.story; goCollection turns that id into AlbumType.Story.
   */
  static class StoryCollectionClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    StoryCollectionClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      // goCollection switches on the view's id, so passing the view is what selects the collection
      // type.
      this.target.goCollection(view);
    }
  }

  /**
   * Attached to R.id.song; goCollection turns that id into AlbumType.Songs.
   */
  static class SongCollectionClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    SongCollectionClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goCollection(view);
    }
  }

  /**
   * Attached to R.id.chinese; goCollection turns that id into AlbumType.Chinese.
   */
  static class ChineseCollectionClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    ChineseCollectionClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goCollection(view);
    }
  }

  /**
   * Attached to R.id.english; goCollection turns that id into AlbumType.English.
   */
  static class EnglishCollectionClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    EnglishCollectionClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goCollection(view);
    }
  }

  /**
   * Attached to R.id.tips; readTips opens the tips popup for this view.
   */
  static class ReadTipsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    ReadTipsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      // The clicked view becomes the anchor that showTipsDialog passes to the popup helper.
      this.target.readTips(view);
    }
  }

  /**
   * Attached to R.id.early_morning. earlyMorning ignores the view and always opens the
   * AlbumType.earlymorning collection.
   */
  static class EarlyMorningClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    EarlyMorningClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.earlyMorning(view);
    }
  }

  /**
   * Attached to R.id.bed_time. bedTime ignores the view and always opens the AlbumType.bedtime
   * collection.
   */
  static class BedTimeClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    BedTimeClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.bedTime(view);
    }
  }

  /**
   * Attached to R.id.expand, which toggles the height of allLayout.
   */
  static class ShowAllTabClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    ShowAllTabClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      // showAllTab casts the passed view to ImageView so it can later swap its icon, so the expand
      // view must be an ImageView for this click to work.
      this.target.showAllTab(view);
    }
  }

  /**
   * Attached to v5_lable102, which goAlbumsContent maps to Category.chinese.
   */
  static class ChineseAlbumsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    ChineseAlbumsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goAlbumsContent(view);
    }
  }

  /**
   * Attached to v5_lable1021, which goAlbumsContent maps to Category.cartoon_speak.
   */
  static class CartoonSpeakAlbumsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    CartoonSpeakAlbumsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goAlbumsContent(view);
    }
  }

  /**
   * Attached to v5_lable103, which goAlbumsContent maps to Category.children_story.
   */
  static class ChildrenStoryAlbumsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    ChildrenStoryAlbumsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goAlbumsContent(view);
    }
  }

  /**
   * Attached to v5_lable104, which goAlbumsContent maps to Category.children_song.
   */
  static class ChildrenSongAlbumsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    ChildrenSongAlbumsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goAlbumsContent(view);
    }
  }

  /**
   * Attached to v5_lable1022, which goAlbumsContent maps to Category.english_englightenment.
   */
  static class EnglishEnlightenmentAlbumsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    EnglishEnlightenmentAlbumsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goAlbumsContent(view);
    }
  }

  /**
   * Attached to v5_lable1023, which goAlbumsContent maps to Category.advanced_english.
   */
  static class AdvancedEnglishAlbumsClick extends DebouncingOnClickListener {
    final DoobaListenContentFragment$$ViewBinder binder;
    final DoobaListenContentFragment target;

    AdvancedEnglishAlbumsClick(DoobaListenContentFragment$$ViewBinder binder, DoobaListenContentFragment target)
    {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view)
    {
      this.target.goAlbumsContent(view);
    }
  }
}
