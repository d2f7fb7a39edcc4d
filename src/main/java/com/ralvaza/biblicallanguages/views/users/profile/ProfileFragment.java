/*
 * Shows one user's profile: a header with avatar, rank, points, connections and badges, plus a
 * column of sections that each load a list or a summary from their own repository model. The user
 * comes from the host activity's item extra, or from getUser() when there is none, and isLocalUser
 * decides the model's storage and caching settings, which header layout is inflated, and which
 * actions get wired. onCreateView binds the header with ini, starts get to reload the user, then
 * calls snippets.ini. Each successful get replaces the user field and runs ini again.
 */
package com.ralvaza.biblicallanguages.views.users.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.dialogs.Tooltip;
import com.ralvaza.biblicallanguages.core.views.widgets.EmptyView;
import com.ralvaza.biblicallanguages.core.views.widgets.HeaderView;
import com.ralvaza.biblicallanguages.core.views.widgets.ImageViewCircled;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.ItemUpdate;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.challenges.Challenges;
import com.ralvaza.biblicallanguages.model.challenges.ChallengesStatisticsOverview;
import com.ralvaza.biblicallanguages.model.courses.Course;
import com.ralvaza.biblicallanguages.model.courses.Courses;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.exercises.ExercisesStatisticsOverview;
import com.ralvaza.biblicallanguages.model.feeds.Feed;
import com.ralvaza.biblicallanguages.model.feeds.Feeds;
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.guides.Guides;
import com.ralvaza.biblicallanguages.model.statistics.GoalsStatistics;
import com.ralvaza.biblicallanguages.model.statistics.Statistics;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.application.SettingsActivity;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.snippets.SnippetRepositoryBase;
import com.ralvaza.biblicallanguages.views.base.snippets.SnippetRepositoryController;
import com.ralvaza.biblicallanguages.views.base.snippets.SnippetRepositoryListBase;
import com.ralvaza.biblicallanguages.views.challenges.ChallengesDetailActivity;
import com.ralvaza.biblicallanguages.views.challenges.ViewBinderChallenges;
import com.ralvaza.biblicallanguages.views.challenges.ViewHolderChallenges;
import com.ralvaza.biblicallanguages.views.courses.CoursesDetailActivity;
import com.ralvaza.biblicallanguages.views.courses.ViewBinderCourses;
import com.ralvaza.biblicallanguages.views.courses.ViewHolderCourses;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesListActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesListFilteredActivity;
import com.ralvaza.biblicallanguages.views.exercises.ViewBinderExercises;
import com.ralvaza.biblicallanguages.views.exercises.ViewHolderExercises;
import com.ralvaza.biblicallanguages.views.guides.GuidesDetailActivity;
import com.ralvaza.biblicallanguages.views.guides.GuidesListFilteredActivity;
import com.ralvaza.biblicallanguages.views.guides.ViewBinderGuides;
import com.ralvaza.biblicallanguages.views.guides.ViewHolderGuides;
import com.ralvaza.biblicallanguages.views.home.FeedsActivityListActivity;
import com.ralvaza.biblicallanguages.views.statistics.ChallengesStatisticsActivity;
import com.ralvaza.biblicallanguages.views.statistics.ExercisesStatisticsActivity;
import com.ralvaza.biblicallanguages.views.users.FollowersActivity;
import com.ralvaza.biblicallanguages.views.users.FollowingActivity;
import com.ralvaza.biblicallanguages.views.users.ViewBinderFeeds;
import com.ralvaza.biblicallanguages.views.users.ViewHolderFeeds;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumRequiredDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.List;

/**
 * The inner section classes read the outer user field directly rather than keeping a copy. So
 * after get or a refresh replaces it, every later section load and every tap handler works with
 * the newest user object.
 */
public class ProfileFragment extends ContentFragmentBase
{

    /**
     *
     * Variables
     *
     */

    private User user;

    /**
     * This is the Users repository for the shown profile. onCreate fixes its storage and caching
     * preferences, onRefresh may invalidate its cache, the follow button sends follow and unfollow
     * through it, and onDestroy cancels it.
     */
    private Users model;

    /**
     * The daily goals section is kept outside the snippet controller. In this class it gets
     * refresh only from onResume and cancel from onDestroy, and its own ini is empty.
     */
    private SnippetGoals goals;

    /**
     * The fragment forwards ini, refresh and cancel to this controller as single calls, instead of
     * addressing each list or statistics section itself.
     */
    private SnippetRepositoryController snippets;

    /**
     *
     * Constructors
     *
     */

    public ProfileFragment()
    {

        // The layout id goes to the base constructor. onCreateView then takes its root view from
        // super.onCreateView, and the header container and every section's view are looked up
        // inside that root.
        super(R.layout.activity_users_profile);

    }

    /**
     *
     * Managers
     *
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // The cast assumes the host extends ContentActivityBase. When the activity was started
        // with a User extra, that user is the profile shown.
        user = ((ContentActivityBase) getActivity()).getItemExtra(User.class);

        if(user == null)
        {

            // With no User extra, the profile falls back to the user returned by getUser(). A
            // launch without an item therefore shows that user's profile.
            user = getUser();

        }

        model = new Users(getContext());

        // The local user's data is preferably read from storage and is not cached, while any other
        // user's profile is cached. onRefresh later invalidates that cache before reloading a
        // non-local profile.
        model.setPreferStorageData(isLocalUser(user));
        model.setCaching(!isLocalUser(user));

        // Goals use a Statistics model of their own. The controller below gets the statistics,
        // challenges, exercises, courses, guides and owned sections in this order, each built with
        // enabled set to true.
        goals = new SnippetGoals(Statistics.build(getContext()), true);

        snippets = SnippetRepositoryController.build(
                Arrays.<SnippetRepositoryBase>asList(
                        new SnippetChallengesStatistics(Statistics.build(getContext()), true),
                        new SnippetChallenges(Challenges.build(getContext()), true),
                        new SnippetExercisesStatistics(Statistics.build(getContext()), true),
                        new SnippetExercises(Exercises.build(getContext()), true),
                        new SnippetCourses(Courses.build(getContext()), true),
                        new SnippetGuides(Guides.build(getContext()), true),
                        new SnippetOwned(Exercises.build(getContext()), true)));

        // The activity feed section is added after the others. It appears on one's own profile, or
        // on any profile when the viewer returned by getUser() is a developer.
        if(isLocalUser(user) || getUser().isDeveloper())
        {

            snippets.add(new SnippetFeeds(Feeds.build(getContext()), true));

        }

        // The rank dialog is considered only for the local user with a non-null rank, and shows
        // only when RankCongratulationDialog.isChange reports a change for that rank. The null
        // check guards the isChange and constructor calls that follow it.
        if(isLocalUser(user) && user.getRank() != null && RankCongratulationDialog.isChange(getContext(), user.getRank()))
        {

            new RankCongratulationDialog(getContext(), user.getRank()).show();

        }

    }

    @Override
    public void onRefresh()
    {

        // When offline, the pull-to-refresh indicator is just hidden, and neither the user nor the
        // sections reload.
        if(Network.isConnection())
        {

            if(isLocalUser(user))
            {

                // The local user is synchronized first. synchronize reloads the user through get
                // only when that succeeds, and otherwise hides the indicators itself.
                synchronize();

            } else {

                // The cache is invalidated before get, so another user's profile is fetched again
                // instead of being served from the cache that onCreate enabled for non-local
                // users.
                model.setCachingInvalidate(true);

                get();

            }

            // The sections refresh right after the user reload is started, without waiting for its
            // result. They read whatever user field is current when their own loads run.
            snippets.refresh();

        } else {

            getRefreshView().hide();

        }

    }

    @Override
    public void onResume()
    {

        super.onResume();

        // Only the local profile reacts to resume. A full refresh runs when ItemUpdate reports the
        // user as changed, and the goals section refreshes on every resume whether or not that
        // happened.
        if(user != null && isLocalUser(user))
        {

            if(ItemUpdate.build(user).isChanged())
            {

                onRefresh();

            }

            goals.refresh();

        }

    }

    @Override
    public void onDestroy()
    {

        super.onDestroy();

        // Each holder of repository work is cancelled on its own. Goals are not part of the
        // controller, so they need their own cancel call beside snippets.cancel.
        model.cancel();

        goals.cancel();

        snippets.cancel();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        View layout = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout layoutUser;
        ContentActivityBase activity = (ContentActivityBase) getActivity();

        if(activity != null && getRefreshView() == null)
        {

            activity.getToolbarView();

        }

        // The container is emptied before inflating, so it holds exactly one header variant, local
        // or remote. ini then finds its views through findViewById.
        layoutUser = layout.findViewById(R.id.user);
        layoutUser.removeAllViews();

        if(isLocalUser(user))
        {

            // This is the local user's header variant. ini wires its bookmarks, statistics,
            // vocabulary and downloads tiles only on this path, because they are looked up only
            // when isLocalUser is true.
            LayoutInflater.from(getContext()).inflate(R.layout.snippet_users_profile_user_local, layoutUser);

        } else {

            // On another user's profile, the activity title becomes that user's name. The local
            // header leaves the title untouched.
            getActivity().setTitle(user.getName());

            LayoutInflater.from(getContext()).inflate(R.layout.snippet_users_profile_user, layoutUser);

        }

        // ini binds the user already at hand, whether from the extra or from getUser(), so the
        // header is filled before get's reload returns and runs ini again with the fresh user.
        ini();

        get();

        // The sections are set up after the header is inflated and the user field is set, since
        // their ini methods look up section views in this layout and read the user.
        snippets.ini();

        return layout;

    }

    /**
     * Binds the header from the current user field. It runs from onCreateView and again after each
     * non-null get result, so every step either sets a value or replaces a listener.
     * setOnClickListener replaces the previous listener, so repeated runs never stack handlers.
     * Parts guarded by a null check keep their earlier state when that value is missing in a newer
     * user.
     */
    private void ini()
    {

        ImageViewCircled vAvatar;
        TextView vName;
        ImageView vRankIcon;
        CircleProgressBar vRankCircle;
        TextView vPoints;
        TextView vFollowers;
        TextView vFollowing;
        TextView vActionFollow;
        ImageView vPremium;
        ImageView vDeveloper;
        ImageView vAcademic;
        View vPositionContainer;
        TextView vPositionTitle;
        ImageView vPositionIcon;
        View vRankContainer;

        vAvatar = findViewById(R.id.avatar);

        // With an avatar, Repository.getImage loads the detail thumbnail into the circled view.
        // Otherwise the default profile drawable is set, which also replaces an avatar shown by an
        // earlier run.
        if(user.isAvatar())
        {

            Repository.getImage(getContext(), user.getAvatarThumbDetail(), vAvatar);

        } else {

            vAvatar.setImageResource(R.drawable.ic_users_profile_default);

        }

        vName = findViewById(R.id.name);
        vName.setText(user.getName());
        // Only on one's own profile does tapping the name open SettingsActivity. Another user's
        // name has no listener set here.
        if(isLocalUser(user))
        {

            vName.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    startActivity(SettingsActivity.class);

                }

            });

        }

        if(user.getRank() != null)
        {

            // The rank icon resource comes from the rank object itself. The ring's progress is
            // whatever getToNextPercents returns for the user's current points.
            vRankIcon = findViewById(R.id.rankProgressIcon);
            vRankIcon.setImageResource(user.getRank().getIconResource(getContext()));

            vRankCircle = findViewById(R.id.rankProgressCircle);
            vRankCircle.setProgress(user.getRank().getToNextPercents(user.getPoints()));

            vRankContainer = findViewById(R.id.rankContainer);
            // Tapping the rank area opens RankDetailDialog with the whole user. The listener reads
            // the user field at tap time, so after a reload it shows the newest data.
            vRankContainer.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    new RankDetailDialog(getContext(), user).show();

                }

            });

        }

        if(user.getPoints() != null)
        {

            vPoints = findViewById(R.id.pointsCount);
            // The count text and the detail dialog both use getPointsFormatted. The dialog reads
            // it when tapped, so it reflects the latest reloaded user and not the value bound at
            // first.
            vPoints.setText(user.getPointsFormatted());

            findViewById(R.id.points).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    new PropertyDetailDialog(getContext(), getString(R.string.profileScorePoints), getString(R.string.profileScorePointsDesc), user.getPointsFormatted()).show();

                }

            });

        }

        if(user.getFollowers() != null)
        {

            vFollowers = findViewById(R.id.connectionsFollowersValue);
            vFollowers.setText(user.getFollowersFormatted());
            findViewById(R.id.connectionsFollowers).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // The followers list opens only for a non-zero count. For example, 0 followers
                    // makes the tap do nothing, while 3 starts FollowersActivity with this user as
                    // its item.
                    if(!user.getFollowers().equals(0))
                    {

                        startActivity(FollowersActivity.class, user);

                    }

                }

            });

        }

        if(user.getFollowing() != null)
        {

            vFollowing = findViewById(R.id.connectionsFollowingValue);
            vFollowing.setText(user.getFollowingFormatted());
            findViewById(R.id.connectionsFollowing).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // Same rule as followers: a following count of zero leaves the tap inert, and
                    // any other count opens FollowingActivity for this user.
                    if(!user.getFollowing().equals(0))
                    {

                        startActivity(FollowingActivity.class, user);

                    }

                }

            });

        }

        if(isLocalUser(user))
        {

            ImageView vBookmarksIcon = findViewById(R.id.bookmarks_icon);
            // Premium users see each tile's icon and title tinted yellow, and others see them in
            // dark grey. The same colour rule repeats for all four tiles.
            vBookmarksIcon.setColorFilter(ContextCompat.getColor(getContext(), user.isPremium() ? R.color.colorYellow : R.color.colorGreyDark));
            TextView vBookmarksTitle = findViewById(R.id.bookmarks_title);
            vBookmarksTitle.setTextColor(ContextCompat.getColor(getContext(), user.isPremium() ? R.color.colorYellow : R.color.colorGreyDark));
            findViewById(R.id.bookmarks).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // isPremium is read at tap time. A premium user navigates to the bookmarks
                    // destination, and anyone else gets PremiumRequiredDialog instead.
                    if(user.isPremium())
                    {

                        navigate(R.id.user_bookmarks);

                    } else {

                        new PremiumRequiredDialog(getContext()).show();

                    }
                }
            });

            ImageView vStatisticsIcon = findViewById(R.id.statistics_icon);
            // Same premium tint as the bookmarks tile, applied to the statistics icon and title.
            vStatisticsIcon.setColorFilter(ContextCompat.getColor(getContext(), user.isPremium() ? R.color.colorYellow : R.color.colorGreyDark));
            TextView vStatisticsTitle = findViewById(R.id.statistics_title);
            vStatisticsTitle.setTextColor(ContextCompat.getColor(getContext(), user.isPremium() ? R.color.colorYellow : R.color.colorGreyDark));
            findViewById(R.id.statistics).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // Premium opens the user statistics destination; without premium,
                    // PremiumRequiredDialog shows.
                    if(user.isPremium())
                    {

                            navigate(R.id.user_statistics);

                    } else {

                        new PremiumRequiredDialog(getContext()).show();

                    }
                }
            });

            ImageView vVocabularyIcon = findViewById(R.id.vocabulary_icon);
            // Same premium tint, applied to the vocabulary icon and title.
            vVocabularyIcon.setColorFilter(ContextCompat.getColor(getContext(), user.isPremium() ? R.color.colorYellow : R.color.colorGreyDark));
            TextView vVocabularyTitle = findViewById(R.id.vocabulary_title);
            vVocabularyTitle.setTextColor(ContextCompat.getColor(getContext(), user.isPremium() ? R.color.colorYellow : R.color.colorGreyDark));
            findViewById(R.id.vocabulary).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // Premium opens the vocabulary destination; without premium,
                    // PremiumRequiredDialog shows.
                    if(user.isPremium())
                    {

                        navigate(R.id.user_vocabulary);

                    } else {

                        new PremiumRequiredDialog(getContext()).show();

                    }
                }
            });

            ImageView vDownloadsIcon = findViewById(R.id.downloads_icon);
            // Same premium tint, applied to the downloads icon and title.
            vDownloadsIcon.setColorFilter(ContextCompat.getColor(getContext(), user.isPremium() ? R.color.colorYellow : R.color.colorGreyDark));
            TextView vDownloadsTitle = findViewById(R.id.downloads_title);
            vDownloadsTitle.setTextColor(ContextCompat.getColor(getContext(), user.isPremium() ? R.color.colorYellow : R.color.colorGreyDark));
            findViewById(R.id.downloads).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // Premium opens the downloads destination; without premium,
                    // PremiumRequiredDialog shows.
                    if(user.isPremium())
                    {

                        navigate(R.id.user_downloads);

                    } else {

                        new PremiumRequiredDialog(getContext()).show();

                    }
                }
            });

        }

        vPremium = findViewById(R.id.badgesPremium);
        // The premium badge is visible only for premium users. Like the developer and academic
        // badges below, a tap shows a Tooltip anchored on the tapped view.
        vPremium.setVisibility(user.isPremium() ? View.VISIBLE : View.GONE);
        vPremium.setColorFilter(ContextCompat.getColor(getContext(), user.isPremium() ? R.color.colorYellow : R.color.colorGreyDark));
        vPremium.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Tooltip.build(getActivity(), getResources().getString(R.string.profileUserPremium)).show(v);

            }

        });

        vDeveloper = findViewById(R.id.badgesDeveloper);
        // The developer badge follows isDeveloper, and its tooltip text is the
        // profileUserDeveloper string.
        vDeveloper.setVisibility(user.isDeveloper() ? View.VISIBLE : View.GONE);
        vDeveloper.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Tooltip.build(getActivity(), getResources().getString(R.string.profileUserDeveloper)).show(v);

            }

        });

        vAcademic = findViewById(R.id.badgesAcademic);
        // The academic badge follows isAcademic, and its tooltip text is the profileUserAcademic
        // string.
        vAcademic.setVisibility(user.isAcademic() ? View.VISIBLE : View.GONE);
        vAcademic.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Tooltip.build(getActivity(), getResources().getString(R.string.profileUserAcademic)).show(v);

            }

        });

        vPositionContainer = findViewById(R.id.badgesPosition);
        // The position badge hides when there is no position. Its text, colours and listener are
        // set only when a position exists, so a later null position hides the badge without
        // clearing its text.
        vPositionContainer.setVisibility(user.getPosition() == null ? View.GONE : View.VISIBLE);

        if(user.getPosition() != null)
        {

            vPositionTitle = vPositionContainer.findViewById(R.id.badgesPositionTitle);
            vPositionIcon = vPositionContainer.findViewById(R.id.badgesPositionIcon);

            // The title joins the profileUserPositionTop string, a space and the number. For
            // example, position 7 gives that label followed by " 7".
            vPositionTitle.setText(getResources().getString(R.string.profileUserPositionTop) + " " + user.getPosition().toString());

            // There are three colour tiers for title and icon. Positions up to 10 are green, 11
            // through 50 blue, and anything above 50 yellow. For example, 7 gives green, 50 gives
            // blue and 51 gives yellow.
            if(user.getPosition() <= 10)
            {

                vPositionTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreen));

                vPositionIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGreen));

            } else if(user.getPosition() <= 50) {

                vPositionTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlue));

                vPositionIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorBlue));

            } else {

                vPositionTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorYellow));

                vPositionIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorYellow));

            }

            vPositionContainer.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    Tooltip.build(getActivity(), getResources().getString(R.string.profileUserPositionTopDescription)).show(v);

                }

            });

        }

        // The follow button exists only on other users' profiles. Its starting label comes from
        // isFollowed, and a followed user gets the unfollow label in yellow.
        if(!isLocalUser(user))
        {

            vActionFollow = findViewById(R.id.actionsFollow);

            if(user.isFollowed())
            {

                vActionFollow.setText(getString(R.string.profileConnectionsUnFollow));

                vActionFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.colorYellow));

            } else {

                vActionFollow.setText(getString(R.string.profileConnectionsFollow));

            }

            // View.findViewById returns the view itself when the id matches, so this listener
            // lands on the same follow button that was just labelled.
            vActionFollow.findViewById(R.id.actionsFollow).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // The branch is chosen from isFollowed at tap time. Each successful call flips
                    // the flag, so the next tap does the opposite action.
                    if(!user.isFollowed())
                    {

                        // The follow request goes through the Users model. onStart does nothing,
                        // so no loading view appears while it runs.
                        model.setFollowing(user, new Repository.RepositoryListener<Boolean>()
                        {

                            @Override
                            public void onStart()
                            {

                            }

                            @Override
                            public void onDone(Boolean result)
                            {

                                // A snackbar reports both outcomes. On failure, the label, colour
                                // and flag all stay as they were, so a second tap retries the
                                // follow.
                                Snackbar.make(getContentView(), result ? R.string.profileConnectionsFollowDone : R.string.profileConnectionsFollowFailed, Snackbar.LENGTH_LONG).show();

                                if(result)
                                {

                                    vActionFollow.setText(getString(R.string.profileConnectionsUnFollow));

                                    vActionFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.colorYellow));

                                    // The label, colour and flag change here together.
                                    user.setFollowed(true);

                                }

                            }

                        });

                    } else {

                        // The unfollow request mirrors the follow path with the Users model's
                        // setUnFollowing, and it also shows nothing on start.
                        model.setUnFollowing(user, new Repository.RepositoryListener<Boolean>()
                        {

                            @Override
                            public void onStart()
                            {

                            }

                            @Override
                            public void onDone(Boolean result)
                            {

                                // The snackbar reports success or failure. Only on success do the
                                // label, colour and flag switch back, with the colour going to
                                // dark grey.
                                Snackbar.make(getContentView(), result ? R.string.profileConnectionsUnFollowDone : R.string.profileConnectionsUnFollowFailed, Snackbar.LENGTH_LONG).show();

                                if(result)
                                {

                                    vActionFollow.setText(getString(R.string.profileConnectionsFollow));

                                    vActionFollow.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreyDark));

                                    user.setFollowed(false);

                                }

                            }

                        });

                    }

                }

            });

        }

    }

    /**
     *
     * Actions
     *
     */

    private void get()
    {

        // Reloads the profile user through model.getItem, which honours the storage, caching and
        // invalidation settings applied earlier. A null item keeps the current user and header. A
        // non-null one replaces the field and reruns ini. Both the loading and refresh indicators
        // are hidden on either path.
        model.getItem(user, new Repository.RepositoryListener<User>()
        {

            @Override
            public void onStart()
            {

                // The visibility check avoids showing the loading view again when synchronize
                // already showed it just before chaining into get.
                if(!getLoadingView().isVisible())
                {

                    getLoadingView().show();

                }

            }

            @Override
            public void onDone(User item)
            {

                if(item != null)
                {

                    user = item;

                    // ini runs again with the replaced user, so any header value that changed on
                    // the server is rebound. The section list views are not touched here.
                    ini();

                }

                getLoadingView().hide();

                // The refresh indicator is hidden together with the loading view, which ends a
                // pull-to-refresh started in onRefresh.
                getRefreshView().hide();

            }

        });

    }

    private void synchronize()
    {

        // Synchronizes the local user through the model. Success chains into get, which clears the
        // indicators once the reload ends, while failure clears them here, so each path hides them
        // once.
        model.synchronize(user, new Repository.RepositoryListener<Boolean>()
        {

            @Override
            public void onStart()
            {

                // The loading view is shown without a visibility check, since synchronize starts
                // the local refresh path and get's onStart then skips showing it again.
                getLoadingView().show();

            }

            @Override
            public void onDone(Boolean result)
            {

                if(result)
                {

                    get();

                } else {

                    getLoadingView().hide();

                    getRefreshView().hide();

                }

            }

        });

    }

    /**
     * Nothing happens on disconnect. onRefresh already covers the offline case by hiding the
     * refresh indicator without reloading.
     */
    @Override
    public void onDisconnected()
    {

    }

    /**
     *
     * Snippets
     *
     */

    private class SnippetGoals extends SnippetRepositoryBase<Statistics>
    {

        public SnippetGoals(Statistics model, boolean enabled)
        {

            super(model, enabled);

        }

        @Override
        public void ini()
        {



        }

        /**
         * Goals exist only on one's own profile. On another user's profile, the points and count
         * rings are hidden and no statistics request is made.
         */
        @Override
        public void get()
        {

            if(isLocalUser(user))
            {

                // Today's goal statistics are loaded for the local user. A null result leaves both
                // rings as they were.
                getModel().getUserActivityGoalToday(user, new Repository.RepositoryListener<GoalsStatistics>()
                {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onDone(GoalsStatistics result)
                    {
                        // For each ring, a zero value gives progress 1 instead of the computed
                        // percentage. For example, 0 points shows 1, while 40 points shows
                        // getPointsPercents. The count ring follows the same rule.
                        if(result != null)
                        {

                            ((CircleProgressBar) findViewById(R.id.goalsPoints)).setProgress(!result.getPoints().equals(0) ? result.getPointsPercents() : 1);

                            ((CircleProgressBar) findViewById(R.id.goalsCount)).setProgress(!result.getCount().equals(0) ? result.getCountPercents() : 1);

                        }
                    }
                });

                // The goals container opens GoalsDetailDialog for the user. The listener is set
                // whether or not the statistics load succeeds.
                findViewById(R.id.goalsContainer).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        new GoalsDetailDialog(getContext(), user).show();

                    }
                });

            } else {

                findViewById(R.id.goalsPoints).setVisibility(View.GONE);
                findViewById(R.id.goalsCount).setVisibility(View.GONE);

            }

        }

    }

    /**
     * A horizontal strip of the challenges the profile user has completed, paged with
     * getItemsByLearnerCompleted. When empty, it hides both the list container and the overview
     * block.
     */
    private class SnippetChallenges extends SnippetRepositoryListBase<Challenges>
    {

        private HeaderView vHeader;

        private EmptyView vEmpty;

        private LoadingView vLoading;

        public SnippetChallenges(Challenges model, boolean enabled)
        {

            super(model, enabled);

        }

        @Override
        public void ini()
        {

            // setView runs before the findSnippetViewById calls below, which resolve the section's
            // empty, loading, header and list views.
            setView(findViewById(R.id.challenges));

            vEmpty = findSnippetViewById(R.id.challenges_empty);
            // The empty-state text differs for one's own profile. Only there does the start button
            // appear and navigate to the challenges learning destination.
            vEmpty.setTitleText(getString(isLocalUser(user) ? R.string.profileChallengesEmptyLocalUser : R.string.profileChallengesEmpty));
            if(isLocalUser(user))
            {

                vEmpty.setButtonText(getString(R.string.profileChallengesStart));
                vEmpty.setButtonOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        navigate(R.id.learning_challenges, user);

                    }
                });

            } else {

                vEmpty.getButtonView().setVisibility(View.GONE);

            }

            vLoading = findSnippetViewById(R.id.challenges_loading);
            // The loading view's background is made transparent, so it sits over the strip without
            // a solid fill.
            vLoading.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

            vHeader = findSnippetViewById(R.id.challenges_title);
            vHeader.setOnMoreClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // Inside MainActivity, the More link navigates to the user challenges
                    // destination. Under any other host, it starts ChallengesStatisticsActivity
                    // for this user.
                    if(getActivity() instanceof MainActivity)
                    {

                        navigate(R.id.user_challenges, user);

                    } else {

                        startActivity(ChallengesStatisticsActivity.class, user);

                    }

                }

            });

            // The builder wires layout, holder, binder, click and scroll listeners. The created
            // list is kept in the list field that the section inherits and uses in get.
            list = RecyclerListViewBuilder.build(getContentView())
                    .setView(findSnippetViewById(R.id.challenges_list))
                    .setAdapter(new RecyclerListViewAdapter<Challenge, ViewHolderChallenges>())
                    .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener()
                    {

                        @Override
                        public View onCreate(ViewGroup parent, @LayoutRes int resource)
                        {

                            // Every item inflates the tiny fixed challenge tile. onGetType returns
                            // 0 for all items, so the adapter has a single view type.
                            return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_challenges_tile_tiny_fixed, parent, false);

                        }

                    })
                    .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Challenge, ViewHolderChallenges>()
                    {

                        @Override
                        public int onGetType(Challenge item)
                        {

                            return 0;

                        }

                        @Override
                        public ViewHolderChallenges onCreate(RecyclerListViewAdapter adapter, View view, int type)
                        {

                            return new ViewHolderChallenges(adapter, view);

                        }

                        @Override
                        public void onBind(ViewHolderChallenges holder, Challenge item)
                        {

                            // The binder receives the three names remaining, image and progress as
                            // a list, along with the host activity, holder and item.
                            ViewBinderChallenges.build().bind((ContentActivityBase) getActivity(), holder, item,
                                    Arrays.asList(
                                            "remaining",
                                            "image",
                                            "progress"));

                        }

                    })
                    .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Challenge>()
                    {

                        @Override
                        public void onClick(View v, Challenge item)
                        {

                            // Opening a challenge passes both the tapped item and the profile user
                            // to the detail activity.
                            startActivity(ChallengesDetailActivity.class, item, user);

                        }

                    })
                    .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener()
                    {

                        @Override
                        public void onScroll(Integer position)
                        {
                            // A scroll position triggers the next load only while a pager is
                            // stored and its total exceeds the position. For example, with a total
                            // of 12, position 5 loads and position 12 does not.
                            if(pager != null && pager.getTotal() > position)
                            {

                                // pager is cleared before requesting, so further scroll events
                                // skip this path while it stays null. A reply that is empty never
                                // calls setPager, so pager stays null after it.
                                pager = null;

                                get(position);

                            }
                        }

                    })
                    .create();

            LinearLayoutManager layout = new LinearLayoutManager(getContext());
            layout.setOrientation(RecyclerView.HORIZONTAL);
            // The layout manager is horizontal, and nested scrolling is off so the strip does not
            // take part in the surrounding page's nested scroll.
            list.setLayoutManager(layout);
            list.setNestedScrollingEnabled(false);

        }

        @Override
        public void get(Integer total)
        {

            // Completed challenges are requested with a limit built from 5 and the total passed
            // in, which is the scroll position on later pages.
            getModel().getItemsByLearnerCompleted(user, RepositoryLimit.build().set(5, total), new Repository.RepositoryListenerSet<List<Challenge>>()
            {

                @Override
                public void onStart()
                {

                }

                @Override
                public void onDone(List<Challenge> result, RepositoryPager pager)
                {

                    // Only a non-empty reply touches the adapter and pager. A null or empty reply
                    // keeps what is already listed.
                    if(result != null && !result.isEmpty())
                    {

                        list.getAdapter().set(result);

                        list.getAdapter().refresh();

                        setPager(pager);

                    }

                    // Empty state is decided from the adapter, not from the reply. An empty later
                    // page therefore still shows the items loaded earlier.
                    if(list.getAdapter().isEmpty())
                    {

                        // The More link turns INVISIBLE rather than GONE, so the header keeps its
                        // layout space while the section is empty.
                        vHeader.getMoreView().setVisibility(View.INVISIBLE);

                        vEmpty.show();

                        findSnippetViewById(R.id.challenges_list_container).setVisibility(View.GONE);
                        findSnippetViewById(R.id.challenges_overview).setVisibility(View.GONE);

                    } else {

                        vHeader.getMoreView().setVisibility(View.VISIBLE);

                        vEmpty.hide();

                        findSnippetViewById(R.id.challenges_list_container).setVisibility(View.VISIBLE);
                        findSnippetViewById(R.id.challenges_overview).setVisibility(View.VISIBLE);

                    }

                }

            });

        }

    }


    /**
     * A horizontal strip of exercises the profile user owns, loaded with getItemsByOwner. It
     * reuses the exercises view ids under its own owned root.
     */
    private class SnippetOwned extends SnippetRepositoryListBase<Exercises>
    {

        private HeaderView vHeader;

        private EmptyView vEmpty;

        private LoadingView vLoading;

        public SnippetOwned(Exercises model, boolean enabled)
        {

            super(model, enabled);

        }

        @Override
        public void ini()
        {

            setView(findViewById(R.id.owned));

            vEmpty = findSnippetViewById(R.id.exercises_empty);
            // Local and remote profiles get different empty titles. In both cases the empty
            // state's button ends hidden, and only the remote case sets the exercises icon.
            if(isLocalUser(user))
            {

                vEmpty.setTitleText(getString(R.string.profileOwnedExercisesEmptyLocalUser));
                vEmpty.setButtonText(getString(R.string.profileOwnedExercisesStart));
                vEmpty.setButtonOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {



                    }

                });
                vEmpty.getButtonView().setVisibility(View.GONE);

            } else {

                vEmpty.setTitleText(getString(R.string.profileOwnedExercisesEmpty));
                vEmpty.setIcon(R.drawable.ic_exercises);
                vEmpty.getButtonView().setVisibility(View.GONE);

            }

            vLoading = findSnippetViewById(R.id.exercises_loading);
            vLoading.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

            vHeader = findSnippetViewById(R.id.exercises_title);
            // The header title is set in code, since this section shares the exercises view ids.
            vHeader.setTitleText(getString(R.string.exercisesListOwned));
            vHeader.setOnMoreClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // The More link hands the host activity, the number 189 and the profile user
                    // to ExercisesListFilteredActivity.start.
                    ExercisesListFilteredActivity.start((ContentActivityBase) getActivity(), 189, user);

                }

            });

            list = RecyclerListViewBuilder.build(getContentView())
                    .setView(findSnippetViewById(R.id.exercises_list))
                    .setAdapter(new RecyclerListViewAdapter<Exercise, ViewHolderExercises>())
                    .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener()
                    {

                        @Override
                        public View onCreate(ViewGroup parent, @LayoutRes int resource)
                        {

                            // Owned exercises use the middle fixed tile, unlike the tiny tile in
                            // the learning strip.
                            return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_exercises_tile_middle_fixed, parent, false);

                        }

                    })
                    .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Exercise, ViewHolderExercises>()
                    {

                        @Override
                        public int onGetType(Exercise item)
                        {

                            return 0;

                        }

                        @Override
                        public ViewHolderExercises onCreate(RecyclerListViewAdapter adapter, View view, int type)
                        {

                            return new ViewHolderExercises(adapter, view);

                        }

                        @Override
                        public void onBind(ViewHolderExercises holder, Exercise item)
                        {

                            ViewBinderExercises.build().bind((ContentActivityBase) getActivity(), holder, item);

                        }

                    })
                    .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Exercise>()
                    {

                        @Override
                        public void onClick(View v, Exercise item)
                        {

                            // Opening an owned exercise passes the item and the profile user to
                            // ExercisesDetailActivity.start.
                            ExercisesDetailActivity.start(getContext(), item, user);

                        }

                    })
                    .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener()
                    {

                        @Override
                        public void onScroll(Integer position)
                        {
                            // Same paging guard as the challenges strip. A load runs only when the
                            // stored pager's total exceeds the position, and clearing pager blocks
                            // repeat triggers.
                            if(pager != null && pager.getTotal() > position)
                            {

                                pager = null;

                                get(position);

                            }
                        }

                    })
                    .create();

            LinearLayoutManager layout = new LinearLayoutManager(getContext());
            layout.setOrientation(RecyclerView.HORIZONTAL);
            list.setLayoutManager(layout);
            list.setNestedScrollingEnabled(false);

            // The empty state starts hidden, so it appears only after a reply leaves the adapter
            // empty.
            vEmpty.hide();

        }

        @Override
        public void get(Integer total)
        {

            // Owned exercises are requested with a limit built from 5 and the given total.
            getModel().getItemsByOwner(user, RepositoryLimit.build().set(5, total), new Repository.RepositoryListenerSet<List<Exercise>>()
            {

                @Override
                public void onStart()
                {

                    // The loading view shows in onStart and hides at the end of every onDone,
                    // whether the reply was empty or not.
                    vLoading.show();

                }

                @Override
                public void onDone(List<Exercise> result, RepositoryPager pager)
                {

                    // A null or empty reply leaves the adapter and pager alone, and the empty
                    // check below then decides visibility from what the adapter holds.
                    if(result != null && !result.isEmpty())
                    {

                        list.getAdapter().set(result);

                        list.getAdapter().refresh();

                        setPager(pager);

                    }

                    if(list.getAdapter().isEmpty())
                    {

                        vHeader.getMoreView().setVisibility(View.INVISIBLE);

                        vEmpty.show();

                    } else {

                        vHeader.getMoreView().setVisibility(View.VISIBLE);

                        vEmpty.hide();

                    }

                    vLoading.hide();

                }

            });

        }

    }

    /**
     * A horizontal strip of exercises the profile user is learning, from getItemsByLearner. When
     * empty, it hides the exercises overview block.
     */
    private class SnippetExercises extends SnippetRepositoryListBase<Exercises>
    {

        private HeaderView vHeader;

        private EmptyView vEmpty;

        private LoadingView vLoading;

        public SnippetExercises(Exercises model, boolean enabled)
        {

            super(model, enabled);

        }

        @Override
        public void ini()
        {

            setView(findViewById(R.id.exercises));

            vEmpty = findSnippetViewById(R.id.exercises_empty);
            // Only on one's own profile does the empty state offer a start button. It navigates
            // inside MainActivity or starts ExercisesListActivity under any other host.
            vEmpty.setTitleText(getString(isLocalUser(user) ? R.string.profileExercisesEmptyLocalUser : R.string.profileExercisesEmpty));
            if(isLocalUser(user))
            {

                vEmpty.setButtonText(getString(R.string.profileExercisesStart));
                vEmpty.setButtonOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {

                        if(getActivity() instanceof MainActivity)
                        {

                            navigate(R.id.learning_exercises, user);

                        } else {

                            startActivity(ExercisesListActivity.class, user);

                        }
                    }

                });

            } else {

                vEmpty.getButtonView().setVisibility(View.GONE);

            }

            vLoading = findSnippetViewById(R.id.exercises_loading);
            vLoading.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

            vHeader = findSnippetViewById(R.id.exercises_title);
            vHeader.setOnMoreClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // The More link goes to the user statistics destination inside MainActivity,
                    // or starts ExercisesStatisticsActivity elsewhere.
                    if(getActivity() instanceof MainActivity)
                    {

                        navigate(R.id.user_statistics, user);

                    } else {

                        startActivity(ExercisesStatisticsActivity.class, user);

                    }


                }

            });

            list = RecyclerListViewBuilder.build(getContentView())
                    .setView(findSnippetViewById(R.id.exercises_list))
                    .setAdapter(new RecyclerListViewAdapter<Exercise, ViewHolderExercises>())
                    .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener()
                    {

                        @Override
                        public View onCreate(ViewGroup parent, @LayoutRes int resource)
                        {

                            // Learning exercises use the tiny fixed tile, and the binder receives
                            // the single name reviews.
                            return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_exercises_tile_tiny_fixed, parent, false);

                        }

                    })
                    .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Exercise, ViewHolderExercises>()
                    {

                        @Override
                        public int onGetType(Exercise item)
                        {

                            return 0;

                        }

                        @Override
                        public ViewHolderExercises onCreate(RecyclerListViewAdapter adapter, View view, int type)
                        {

                            return new ViewHolderExercises(adapter, view);

                        }

                        @Override
                        public void onBind(ViewHolderExercises holder, Exercise item)
                        {

                            ViewBinderExercises.build().bind((ContentActivityBase) getActivity(), holder, item,
                                    Arrays.asList(
                                            "reviews"));

                        }

                    })
                    .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Exercise>()
                    {

                        @Override
                        public void onClick(View v, Exercise item)
                        {

                            ExercisesDetailActivity.start(getContext(), item, user);

                        }

                    })
                    .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener()
                    {

                        @Override
                        public void onScroll(Integer position)
                        {
                            // This section shows its loading view as soon as a scroll triggers a
                            // load. Its onStart stays empty, so the first load shows no loading
                            // view.
                            if(pager != null && pager.getTotal() > position)
                            {

                                pager = null;

                                vLoading.show();

                                get(position);

                            }
                        }

                    })
                    .create();

            LinearLayoutManager layout = new LinearLayoutManager(getContext());
            layout.setOrientation(RecyclerView.HORIZONTAL);
            list.setLayoutManager(layout);
            list.setNestedScrollingEnabled(false);

        }

        @Override
        public void get(Integer total)
        {

            // Learning exercises are requested with a limit built from 5 and the given total.
            getModel().getItemsByLearner(user, RepositoryLimit.build().set(5, total), new Repository.RepositoryListenerSet<List<Exercise>>()
            {

                @Override
                public void onStart()
                {

                }

                @Override
                public void onDone(List<Exercise> result, RepositoryPager pager)
                {

                    // Only a non-empty reply updates the adapter and pager. The empty check then
                    // uses the adapter's contents.
                    if(result != null && !result.isEmpty())
                    {

                        list.getAdapter().set(result);

                        list.getAdapter().refresh();

                        setPager(pager);

                    }

                    if(list.getAdapter().isEmpty())
                    {

                        vHeader.getMoreView().setVisibility(View.INVISIBLE);

                        vEmpty.show();

                        // The overview block is hidden together with the empty state and shown
                        // again once items exist.
                        findSnippetViewById(R.id.exercises_overview).setVisibility(View.GONE);

                    } else {

                        vHeader.getMoreView().setVisibility(View.VISIBLE);

                        vEmpty.hide();

                        findSnippetViewById(R.id.exercises_overview).setVisibility(View.VISIBLE);

                    }

                    // The loading view is hidden at the end of every reply, which also covers a
                    // scroll load that came back empty.
                    vLoading.hide();

                }

            });

        }

    }

    /**
     * A vertical list of the profile user's activity feed. It is added only for one's own profile
     * or for a developer viewer, and it has no scroll listener wired.
     */
    private class SnippetFeeds extends SnippetRepositoryListBase<Feeds>
    {

        private HeaderView vHeader;

        private EmptyView vEmpty;

        private LoadingView vLoading;

        public SnippetFeeds(Feeds model, boolean enabled)
        {

            super(model, enabled);

        }

        @Override
        public void ini()
        {

            setView(findViewById(R.id.feeds));

            vEmpty = findSnippetViewById(R.id.feeds_empty);

            vLoading = findSnippetViewById(R.id.feeds_loading);
            vLoading.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

            vHeader = findSnippetViewById(R.id.feeds_title);
            // The header title is set from the feeds_activity string, and its More link starts
            // FeedsActivityListActivity for this user.
            vHeader.setTitleText(getString(R.string.feeds_activity));
            vHeader.setOnMoreClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    startActivity(FeedsActivityListActivity.class, user);

                }

            });

            list = RecyclerListViewBuilder.build(getContentView())
                    .setView(findSnippetViewById(R.id.feeds_list))
                    .setAdapter(new RecyclerListViewAdapter<Feed, ViewHolderFeeds>())
                    .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener()
                    {

                        @Override
                        public View onCreate(ViewGroup parent, @LayoutRes int resource)
                        {

                            // Each feed uses the big tile, and onGetType returns 0 for every feed.
                            return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_feeds_tile_big, parent, false);

                        }

                    })
                    .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Feed, ViewHolderFeeds>()
                    {

                        @Override
                        public ViewHolderFeeds onCreate(RecyclerListViewAdapter adapter, View view, int type)
                        {

                            return new ViewHolderFeeds(adapter, view);

                        }

                        @Override
                        public int onGetType(Feed item)
                        {

                            return 0;

                        }

                        @Override
                        public void onBind(ViewHolderFeeds holder, Feed item)
                        {

                            ViewBinderFeeds.build().bind((ContentActivityBase) getActivity(), holder, item);

                        }

                    })
                    .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Feed>()
                    {
                        public void onClick(View v, Feed item)
                        {

                            // The feed's own type id picks the destination. An id matching no case
                            // falls through the switch, and the tap does nothing.
                            int feedType = item.getTypeId();

                            // Feed type ids: 1-4 exercises, 11-12 users, 21-24 challenges, 31-34 guides
                            switch (feedType)
                            {

                                case 1:
                                case 2:
                                case 3:
                                case 4:

                                    // The exercise detail gets the host activity, the feed's item
                                    // cast to Exercise, and the feed owner rather than the profile
                                    // user.
                                    ExercisesDetailActivity.start(getActivity(), (Exercise) item.getItem(), item.getOwner());

                                    break;

                                case 11:

                                    // Type 11 casts the feed's item to User and opens that user's
                                    // profile, while type 12 opens the feed owner's profile.
                                    startActivity(ProfileActivity.class, (User) item.getItem());

                                    break;

                                case 12:

                                    startActivity(ProfileActivity.class, item.getOwner());

                                    break;

                                case 21:
                                case 22:
                                case 23:
                                case 24:

                                    // Challenge and guide feeds cast the item to their type and
                                    // pass the feed owner along to the detail activity.
                                    startActivity(ChallengesDetailActivity.class, (Challenge) item.getItem(), item.getOwner());

                                    break;

                                case 31:
                                case 32:
                                case 33:
                                case 34:

                                    startActivity(GuidesDetailActivity.class, (Guide) item.getItem(), item.getOwner());

                                    break;

                            }

                        }

                    })
                    .create();

            LinearLayoutManager layout = new LinearLayoutManager(getContext());
            // This is the only section laid out vertically. Nested scrolling is still off.
            layout.setOrientation(RecyclerView.VERTICAL);
            list.setLayoutManager(layout);
            list.setNestedScrollingEnabled(false);

            // The empty state starts hidden until the first reply decides whether the adapter is
            // empty.
            vEmpty.hide();

        }

        @Override
        public void get(Integer total)
        {

            // Feeds are requested with freshly built default filter and order objects and a limit
            // built from 3 and the given total.
            getModel().getActivityItems(user, RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build().set(3, total), new Repository.RepositoryListenerSet<List<Feed>>()
            {

                @Override
                public void onStart()
                {

                    vLoading.show();

                }

                public void onDone(List<Feed> result, RepositoryPager pager)
                {

                    // A null or empty reply keeps existing feeds. The empty state and the More
                    // link follow the adapter's contents.
                    if(result != null && !result.isEmpty())
                    {

                        list.getAdapter().set(result);

                        list.getAdapter().refresh();

                        setPager(pager);

                    }

                    if(list.getAdapter().isEmpty())
                    {

                        vHeader.getMoreView().setVisibility(View.INVISIBLE);

                        vEmpty.show();

                    } else {

                        vHeader.getMoreView().setVisibility(View.VISIBLE);

                        vEmpty.hide();

                    }

                    vLoading.hide();

                }

            });

        }

    }

    /**
     * Courses the profile user is learning. The section has no loading view, and its limit is
     * built from the total alone.
     */
    private class SnippetCourses extends SnippetRepositoryListBase<Courses>
    {

        private HeaderView vHeader;

        private EmptyView vEmpty;

        public SnippetCourses(Courses model, boolean enabled)
        {

            super(model, enabled);

        }

        @Override
        public void ini()
        {

            setView(findViewById(R.id.courses));

            vEmpty = findSnippetViewById(R.id.courses_empty);
            // Only on one's own profile does the empty state offer a start button. Like the More
            // link, it navigates only when the host is MainActivity, and elsewhere the tap does
            // nothing.
            vEmpty.setTitleText(getString(isLocalUser(user) ? R.string.profileCoursesEmptyLocalUser : R.string.profileCoursesEmpty));
            if(isLocalUser(user))
            {

                vEmpty.setButtonText(getString(R.string.profileCoursesStart));
                vEmpty.setButtonOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {

                        if(getActivity() instanceof MainActivity)
                        {

                            navigate(R.id.learning_courses, user);

                        }

                    }

                });

            } else {

                vEmpty.getButtonView().setVisibility(View.GONE);

            }

            vHeader = findSnippetViewById(R.id.courses_title);
            vHeader.setOnMoreClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    if(getActivity() instanceof MainActivity)
                    {

                        navigate(R.id.learning_courses, user);

                    }

                }

            });

            list = RecyclerListViewBuilder.build(getContentView())
                    .setView(findSnippetViewById(R.id.courses_list))
                    .setAdapter(new RecyclerListViewAdapter<Course, ViewHolderCourses>())
                    .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener()
                    {

                        @Override
                        public View onCreate(ViewGroup parent, @LayoutRes int resource)
                        {

                            // Courses use the middle fixed tile. Opening one passes the item and
                            // the profile user to CoursesDetailActivity.
                            return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_courses_tile_middle_fixed, parent, false);

                        }

                    })
                    .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Course, ViewHolderCourses>()
                    {

                        @Override
                        public int onGetType(Course item)
                        {

                            return 0;

                        }

                        @Override
                        public ViewHolderCourses onCreate(RecyclerListViewAdapter adapter, View view, int type)
                        {

                            return new ViewHolderCourses(adapter, view);

                        }

                        @Override
                        public void onBind(ViewHolderCourses holder, Course item)
                        {

                            ViewBinderCourses.build().bind((ContentActivityBase) getActivity(), holder, item);

                        }

                    })
                    .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Course>()
                    {

                        @Override
                        public void onClick(View v, Course item)
                        {

                            startActivity(CoursesDetailActivity.class, item, user);

                        }

                    })
                    .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener()
                    {

                        @Override
                        public void onScroll(Integer position)
                        {
                            // Same paging guard as the other strips: a stored pager with a total
                            // greater than the position allows one load, and pager is cleared
                            // until a reply sets it.
                            if(pager != null && pager.getTotal() > position)
                            {

                                pager = null;

                                get(position);

                            }
                        }

                    })
                    .create();

            LinearLayoutManager layout = new LinearLayoutManager(getContext());
            layout.setOrientation(RecyclerView.HORIZONTAL);
            list.setLayoutManager(layout);
            list.setNestedScrollingEnabled(false);

        }

        @Override
        public void get(Integer total)
        {

            // Unlike the exercise and challenge strips, the limit comes from RepositoryLimit.build
            // with the total alone.
            getModel().getItemsByLearner(user, RepositoryLimit.build(total), new Repository.RepositoryListenerSet<List<Course>>()
            {

                @Override
                public void onStart()
                {

                }

                @Override
                public void onDone(List<Course> result, RepositoryPager pager)
                {

                    // Only a non-empty reply updates the adapter and pager. Visibility then
                    // follows the adapter.
                    if(result != null && !result.isEmpty())
                    {

                        list.getAdapter().set(result);

                        list.getAdapter().refresh();

                        setPager(pager);

                    }

                    if(list.getAdapter().isEmpty())
                    {

                        vHeader.getMoreView().setVisibility(View.INVISIBLE);

                        vEmpty.show();

                    } else {

                        vHeader.getMoreView().setVisibility(View.VISIBLE);

                        vEmpty.hide();

                    }

                }

            });

        }

    }

    /**
     * Guides the profile user is learning, loaded with getItemsByLearner. The More link is gated
     * on the stored pager.
     */
    private class SnippetGuides extends SnippetRepositoryListBase<Guides>
    {

        private HeaderView vHeader;

        private EmptyView vEmpty;

        private LoadingView vLoading;

        public SnippetGuides(Guides model, boolean enabled)
        {

            super(model, enabled);

        }

        @Override
        public void ini()
        {

            setView(findViewById(R.id.guides));

            vEmpty = findSnippetViewById(R.id.guides_empty);
            // Only on one's own profile does the empty state get a start button, which navigates
            // to the guides learning destination.
            vEmpty.setTitleText(getString(isLocalUser(user) ? R.string.profileGuidesEmptyLocalUser : R.string.profileGuidesEmpty));
            if(isLocalUser(user))
            {

                vEmpty.setButtonText(getString(R.string.profileGuidesStart));
                vEmpty.setButtonOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        navigate(R.id.learning_guides, user);

                    }
                });

            } else {

                vEmpty.getButtonView().setVisibility(View.GONE);

            }

            vLoading = findSnippetViewById(R.id.guides_loading);
            vLoading.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

            vHeader = findSnippetViewById(R.id.guides_title);

            vHeader.setOnMoreClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // The filtered guides list opens only when the last stored pager reports more
                    // items. While a scroll load is pending, pager is null and the tap does
                    // nothing. The activity gets 599 and the user as given.
                    if(pager != null && pager.isMore())
                    {
                        GuidesListFilteredActivity.start((ContentActivityBase) getActivity(), 599, user);
                    }

                }

            });

            list = RecyclerListViewBuilder.build(getContentView())
                    .setView(findSnippetViewById(R.id.guides_list))
                    .setAdapter(new RecyclerListViewAdapter<Guide, ViewHolderGuides>())
                    .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener()
                    {

                        @Override
                        public View onCreate(ViewGroup parent, @LayoutRes int resource)
                        {

                            // Guides use the middle fixed tile. Opening one passes the item and
                            // the profile user to GuidesDetailActivity.
                            return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_guides_tile_middle_fixed, parent, false);

                        }

                    })
                    .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Guide, ViewHolderGuides>()
                    {

                        @Override
                        public int onGetType(Guide item)
                        {

                            return 0;

                        }

                        @Override
                        public ViewHolderGuides onCreate(RecyclerListViewAdapter adapter, View view, int type)
                        {

                            return new ViewHolderGuides(adapter, view);

                        }

                        @Override
                        public void onBind(ViewHolderGuides holder, Guide item)
                        {

                            ViewBinderGuides.build().bind((ContentActivityBase) getActivity(), holder, item);

                        }

                    })
                    .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Guide>()
                    {

                        @Override
                        public void onClick(View v, Guide item)
                        {

                            startActivity(GuidesDetailActivity.class, item, user);

                        }

                    })
                    .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener()
                    {

                        @Override
                        public void onScroll(Integer position)
                        {
                            // Same paging guard as the other strips, so a pending load also
                            // disables the More link until a reply sets the pager again.
                            if(pager != null && pager.getTotal() > position)
                            {

                                pager = null;

                                get(position);

                            }
                        }

                    })
                    .create();

            LinearLayoutManager layout = new LinearLayoutManager(getContext());
            layout.setOrientation(RecyclerView.HORIZONTAL);
            list.setLayoutManager(layout);
            list.setNestedScrollingEnabled(false);

        }

        @Override
        public void get(Integer total)
        {

            // Guides are requested with a limit built from the total alone, as in the courses
            // section.
            getModel().getItemsByLearner(user, RepositoryLimit.build(total), new Repository.RepositoryListenerSet<List<Guide>>()
            {

                @Override
                public void onStart()
                {

                    // The loading view shows on start and hides at the end of every reply.
                    vLoading.show();

                }

                @Override
                public void onDone(List<Guide> result, RepositoryPager pager)
                {

                    // A null or empty reply leaves adapter and pager unchanged, so the More link's
                    // pager check keeps its previous outcome.
                    if(result != null && !result.isEmpty())
                    {

                        list.getAdapter().set(result);

                        list.getAdapter().refresh();

                        setPager(pager);

                    }

                    if(list.getAdapter().isEmpty())
                    {

                        vHeader.getMoreView().setVisibility(View.INVISIBLE);

                        vEmpty.show();

                    } else {

                        vHeader.getMoreView().setVisibility(View.VISIBLE);

                        vEmpty.hide();

                    }

                    vLoading.hide();

                }

            });

        }

    }

    /**
     * Fills the challenges overview counters for joined, completed and position from one
     * statistics request. It has no list and an empty ini.
     */
    private class SnippetChallengesStatistics extends SnippetRepositoryBase<Statistics>
    {

        public SnippetChallengesStatistics(Statistics model, boolean enabled)
        {

            super(model, enabled);

        }

        @Override
        public void ini()
        {



        }

        @Override
        public void get()
        {

            // Loads the challenges overview for the profile user. A null or empty overview leaves
            // the counters as the layout or an earlier load left them.
            getModel().getUserChallengesOverview(user, new Repository.RepositoryListener<ChallengesStatisticsOverview>()
            {

                @Override
                public void onStart()
                {

                }

                @Override
                public void onDone(ChallengesStatisticsOverview result)
                {

                    if(result != null && !result.isEmpty())
                    {

                        set(result);

                    }

                }

            });

        }

        /**
         * Each counter is written only when its value is non-null. Each counter's parent row gets
         * a tooltip listener either way, so the explanations work even without data.
         */
        private void set(ChallengesStatisticsOverview result)
        {

            TextView vJoined = findViewById(R.id.challenges_joined);
            if(result.getJoined() != null)
            {

                vJoined.setText(result.getJoined().toString());

            }

            ((View) vJoined.getParent()).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    Tooltip.build(getActivity(), getString(R.string.challengesOverviewJoinedNotesShort)).show(v);

                }

            });

            TextView vCompleted = findViewById(R.id.challenges_completed);
            if(result.getCompleted() != null)
            {

                vCompleted.setText(result.getCompleted().toString());

            }

            ((View) vCompleted.getParent()).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    Tooltip.build(getActivity(), getString(R.string.challengesOverviewCompletedNotesShort)).show(v);

                }

            });

            TextView vPosition = findViewById(R.id.challenges_position);
            // Position is gated on the viewer returned by getUser(), not on the profile user. A
            // non-premium viewer sees "?", and a premium viewer with a null position keeps the
            // earlier text.
            if(getUser().isPremium())
            {

                if(result.getPosition() != null)
                {

                    vPosition.setText(result.getPosition().toString());

                }

            } else {

                vPosition.setText("?");

            }

            ((View) vPosition.getParent()).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    Tooltip.build(getActivity(), getString(R.string.challengesOverviewPositionNotesShort)).show(v);

                }

            });

        }

    }

    /**
     * Fills the exercises overview counters for learning, completed and position, following the
     * same pattern as the challenges statistics section.
     */
    private class SnippetExercisesStatistics extends SnippetRepositoryBase<Statistics>
    {

        public SnippetExercisesStatistics(Statistics model, boolean enabled)
        {

            super(model, enabled);

        }

        @Override
        public void ini()
        {



        }

        @Override
        public void get()
        {

            // Loads the exercises overview for the profile user. A null or empty overview skips
            // set entirely.
            getModel().getUserExercisesOverview(user, new Repository.RepositoryListener<ExercisesStatisticsOverview>()
            {

                @Override
                public void onStart()
                {

                }

                @Override
                public void onDone(ExercisesStatisticsOverview result)
                {

                    if(result != null && !result.isEmpty())
                    {

                        set(result);

                    }

                }

            });

        }

        /**
         * Learning and completed counters are written only when non-null. Each counter's parent
         * row gets a tooltip with its own explanation string.
         */
        private void set(ExercisesStatisticsOverview result)
        {

            TextView vLearning = findViewById(R.id.exercises_learning);
            if(result.getLearning() != null)
            {

                vLearning.setText(result.getLearning().toString());

            }

            ((View) vLearning.getParent()).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    Tooltip.build(getActivity(), getString(R.string.exercisesStatisticsOverviewLearningNotes)).show(v);

                }

            });

            TextView vCompleted = findViewById(R.id.exercises_completed);
            if(result.getCompleted() != null)
            {

                vCompleted.setText(result.getCompleted().toString());

            }

            ((View) vCompleted.getParent()).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    Tooltip.build(getActivity(), getString(R.string.exercisesStatisticsOverviewCompletedNotes)).show(v);

                }

            });

            TextView vPosition = findViewById(R.id.exercises_position);
            // As in the challenges overview, the position number is shown only to a premium
            // viewer, and anyone else sees "?".
            if(getUser().isPremium())
            {

                if(result.getPosition() != null)
                {

                    vPosition.setText(result.getPosition().toString());

                }

            } else {

                vPosition.setText("?");

            }

            ((View) vPosition.getParent()).setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    Tooltip.build(getActivity(), getString(R.string.exercisesStatisticsOverviewPositionNotes)).show(v);

                }

            });

        }

    }

}
