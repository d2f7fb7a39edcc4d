/*
 * Fetches challenge lists, challenge details, learner rankings, per-day calendars and
 * recommendations from named remote endpoints through Connector, and sends participation and
 * invitation requests. Each read builds a Cache from the group "challenges", a subtype and a
 * hyphen-joined key made from its arguments, with a time-to-live of one hour (3600000 ms) or one
 * day (86400000 ms). List reads give Connector a callback and run synchronously only when
 * isAsynchronous() is false. Detail and per-user reads instead go through run(): onTask calls
 * Connector synchronously and returns the parsed content, then onDone passes it to the listener.
 * Most requests also send the server time offset as "offset-time".
 */
package com.ralvaza.biblicallanguages.model.challenges;

import android.content.Context;

import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Cache;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.statistics.StatisticsItemDay;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Challenges extends Repository<Challenge> {
	public Challenges(Context appContext) {
		super(appContext, Challenge.class);
	}

	public static Challenges build(Context appContext) {
		return new Challenges(appContext);
	}

	@Override
	public <T> void store(final Challenge item,
			final RepositoryListener<T> listener) {
		// Runs the private store overload as a repository task and passes its result on; the
		// result is cast to T unchecked, so a listener whose T is not Challenge only fails where
		// the caller uses the value.
		run(new RepositoryTaskListener<T>() {
			@Override
			public void onStart() {
				listener.onStart();
			};

			@SuppressWarnings("unchecked")
			@Override
			public T onTask() {
				return (T) store(item);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onDone(T result) {
				listener.onDone(result);
			}
		});
	}

	@Override
	public <T> void delete(final Challenge item,
			final RepositoryListener<T> listener) {
		// The task is typed Boolean whatever T is, and onDone casts that Boolean to T, so callers
		// need a listener that expects a Boolean.
		run(new RepositoryTaskListener<Boolean>() {
			@Override
			public void onStart() {
				listener.onStart();
			};

			@SuppressWarnings("unchecked")
			@Override
			public Boolean onTask() {
				return delete(item);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onDone(Boolean result) {
				listener.onDone((T) result);
			}
		});
	}

	@Override
	public <T> void getItems(RepositoryFilter filter, RepositoryOrder order,
			RepositoryLimit limit, final RepositoryListenerSet<T> listener) {
		// The cache key joins the filter pairs, order pairs and limit with hyphens, so each
		// distinct filter, order or page has its own one-hour entry.
		Connector.build(getContext())
				.setSynchronous(!isAsynchronous())
				.setCache(
						getCache("challenges", "list",
								filter.toStringUrlPairs() + "-"
										+ order.toStringUrlPairs() + "-"
										+ limit.toString(), 3600000L))
				.get("challenges-list",
						new String[] { "offset-time",
								getServerTimeOffset().toString() }, filter,
						order, limit, new Connector.ConnectorListener() {
							@Override
							public void onStart() {
								listener.onStart();
							}

							@Override
							public void onError() {
								// A connector error and a null response both reach the listener as
								// (null, null), so the listener cannot tell them apart.
								listener.onDone(null, null);
							}

							@Override
							public void onDone(Response response) {
								if (response != null) {
									// The content is parsed as a list of Challenge and then cast
									// to T unchecked, so T must be that list type.
									List contentList = response
											.getContent(new TypeToken<List<Challenge>>() {
											});
									// The pager comes from the same response, so the list and its
									// paging data always arrive together.
									listener.onDone((T) contentList,
											response.getPager());
								} else {
									listener.onDone(null, null);
								}
							}
						});
	}

	/**
	 * Same flow as getItems, but against the current-challenges endpoint and under the
	 * "list-current" cache subtype, which has a one-hour life.
	 */
	public <T> void getItemsCurrent(RepositoryFilter filter,
			RepositoryOrder order, RepositoryLimit limit,
			final RepositoryListenerSet<T> listener) {
		Connector.build(getContext())
				.setSynchronous(!isAsynchronous())
				.setCache(
						getCache("challenges", "list-current",
								filter.toStringUrlPairs() + "-"
										+ order.toStringUrlPairs() + "-"
										+ limit.toString(), 3600000L))
				.get("challenges-list-current",
						new String[] { "offset-time",
								getServerTimeOffset().toString() }, filter,
						order, limit, new Connector.ConnectorListener() {
							@Override
							public void onStart() {
								listener.onStart();
							}

							@Override
							public void onError() {
								listener.onDone(null, null);
							}

							@Override
							public void onDone(Response response) {
								if (response != null) {
									List contentList = response
											.getContent(new TypeToken<List<Challenge>>() {
											});
									listener.onDone((T) contentList,
											response.getPager());
								} else {
									listener.onDone(null, null);
								}
							}
						});
	}

	/**
	 * Future challenges are cached for a day rather than an hour, under "list-future".
	 */
	public <T> void getItemsFuture(RepositoryFilter filter,
			RepositoryOrder order, RepositoryLimit limit,
			final RepositoryListenerSet<T> listener) {
		Connector.build(getContext())
				.setSynchronous(!isAsynchronous())
				.setCache(
						getCache("challenges", "list-future",
								filter.toStringUrlPairs() + "-"
										+ order.toStringUrlPairs() + "-"
										+ limit.toString(), 86400000L))
				.get("challenges-list-future",
						new String[] { "offset-time",
								getServerTimeOffset().toString() }, filter,
						order, limit, new Connector.ConnectorListener() {
							@Override
							public void onStart() {
								listener.onStart();
							}

							@Override
							public void onError() {
								listener.onDone(null, null);
							}

							@Override
							public void onDone(Response response) {
								if (response != null) {
									List contentList = response
											.getContent(new TypeToken<List<Challenge>>() {
											});
									listener.onDone((T) contentList,
											response.getPager());
								} else {
									listener.onDone(null, null);
								}
							}
						});
	}

	/**
	 * Passed challenges are also cached for a day, under "list-passed".
	 */
	public <T> void getItemsPassed(RepositoryFilter filter,
			RepositoryOrder order, RepositoryLimit limit,
			final RepositoryListenerSet<T> listener) {
		Connector.build(getContext())
				.setSynchronous(!isAsynchronous())
				.setCache(
						getCache("challenges", "list-passed",
								filter.toStringUrlPairs() + "-"
										+ order.toStringUrlPairs() + "-"
										+ limit.toString(), 86400000L))
				.get("challenges-list-passed",
						new String[] { "offset-time",
								getServerTimeOffset().toString() }, filter,
						order, limit, new Connector.ConnectorListener() {
							@Override
							public void onStart() {
								listener.onStart();
							}

							@Override
							public void onError() {
								listener.onDone(null, null);
							}

							@Override
							public void onDone(Response response) {
								if (response != null) {
									List contentList = response
											.getContent(new TypeToken<List<Challenge>>() {
											});
									listener.onDone((T) contentList,
											response.getPager());
								} else {
									listener.onDone(null, null);
								}
							}
						});
	}

	/**
	 * Recommendations for one user. The key is the user id and the limit, so user 12 with a limit
	 * that prints as "10" is cached as "12-10" for a day. No offset-time is sent here.
	 */
	public void getItemsRecommended(final User user,
			final RepositoryLimit limit,
			final RepositoryListenerSet<List<Challenge>> listener) {
		run(new RepositoryTaskListener<List<Challenge>>() {
			// Written in onTask and read in onDone, this carries the pager from the background
			// call to the listener; it stays null when there is no response.
			private RepositoryPager pager;

			@Override
			public void onStart() {
				listener.onStart();
			};

			@Override
			public List<Challenge> onTask() {
				// Connector is forced synchronous because the call already runs inside the task
				// and its Response is needed as the task's return value.
				Response response = Connector
						.build(getContext())
						.setSynchronous(true)
						.setCache(
								getCache("challenges", "recommended", user
										.getId().toString()
										+ "-" + limit.toString(), 86400000L))
						.get("challenges-list-recommended", new String[] {
								"user", user.getId().toString() }, limit);
				if (response != null) {
					List<Challenge> content = response
							.getContent(new TypeToken<List<Challenge>>() {
							});
					pager = response.getPager();
					return content;
				}
				// With no response the listener receives a null list and a null pager.
				return null;
			}

			@Override
			public void onDone(List<Challenge> result) {
				listener.onDone(result, pager);
			}
		});
	}

	/**
	 * Challenges a user takes part in, narrowed by filter and order. The cache key starts with the
	 * user id, so different users never share an entry, and it lives one hour.
	 */
	public void getItemsByLearner(final User user,
			final RepositoryFilter filter, final RepositoryOrder order,
			final RepositoryLimit limit,
			final RepositoryListenerSet<List<Challenge>> listener) {
		run(new RepositoryTaskListener<List<Challenge>>() {
			private RepositoryPager pager;

			@Override
			public void onStart() {
				listener.onStart();
			};

			@Override
			public List<Challenge> onTask() {
				Response response = Connector
						.build(getContext())
						.setSynchronous(true)
						.setCache(
								getCache(
										"challenges",
										"learner",
										user.getId().toString()
												+ "-"
												+ filter.toStringUrlPairs()
												+ "-"
												+ order.toStringUrlPairs()
												+ "-" + limit.toString(),
										3600000L))
						.get("challenges-list-learner", new String[] {
								"user", user.getId().toString() }, filter,
								order, limit);
				if (response != null) {
					List<Challenge> content = response
							.getContent(new TypeToken<List<Challenge>>() {
							});
					pager = response.getPager();
					return content;
				}
				return null;
			}

			@Override
			public void onDone(List<Challenge> result) {
				listener.onDone(result, pager);
			}
		});
	}

	public void getItemsByLearnerMonth(User user, int month, int year,
			RepositoryLimit limit,
			RepositoryListenerSet<List<Challenge>> listener) {
		// Builds month and year filter pairs and passes an empty order to getItemsByLearner.
		getItemsByLearner(user, RepositoryFilter.build().add("month", month).add("year", year), RepositoryOrder.build(), limit, listener);
	}

	public void getItemsByLearnerMonth(User user, RepositoryLimit limit, RepositoryListenerSet<List<Challenge>> listener) {
		// Fills in the month and year from Time before delegating.
		getItemsByLearnerMonth(user, Time.getMonth(), Time.getYear(), limit, listener);
	}
	
	public void getItemsByLearnerCompleted(User user, RepositoryLimit limit, RepositoryListenerSet<List<Challenge>> listener) {
		// Filters on completed = true with the default order.
		getItemsByLearner(user, RepositoryFilter.build().add("completed", true), RepositoryOrder.build(), limit, listener);
	}
	
	public void getItemsByLearnerCompletedTop(User user, RepositoryLimit limit, RepositoryListenerSet<List<Challenge>> listener) {
		// Same completed filter, ordered by id_difficulty descending; with Difficulty's ids (EASY
		// 1 to HARD 3), the hardest challenges come first.
		getItemsByLearner(user, RepositoryFilter.build().add("completed", true), RepositoryOrder.build().add("id_difficulty", "DESC"), limit, listener);
	}

	@Override
	public <T> void getItem(final Challenge item,
			final RepositoryListener<T> listener) {
		// Plain detail read: the cache key is only the item id, and this is the entry that
		// setParticipation clears first.
		run(new RepositoryTaskListener<Challenge>() {
			@Override
			public void onStart() {
				listener.onStart();
			};

			@Override
			public Challenge onTask() {
				Response response = Connector
						.build(getContext())
						.setSynchronous(true)
						.setCache(
								getCache("challenges", "detail", item.getId()
										.toString(), 3600000L))
						.get("challenges-detail",
								new String[] {
										"id",
										item.getId().toString(),
										"offset-time",
										Repository.getServerTimeOffset()
												.toString() });
				if (response != null) {
					return response
							.getContent(new TypeToken<Challenge>() {
							});
				}
				return null;
			}

			@Override
			public void onDone(Challenge result) {
				// The Challenge is cast to T unchecked, so the listener should expect a Challenge.
				listener.onDone((T) result);
			}
		});
	}

	/**
	 * With a user, the key joins the item and user ids, so item 7 and user 3 are cached as "7-3",
	 * and the request adds a "user" parameter. With a null user, both key and parameters match the
	 * plain getItem.
	 */
	public <T> void getItem(final Challenge item, final User user,
			final RepositoryListener<T> listener) {
		run(new RepositoryTaskListener<Challenge>() {
			@Override
			public void onStart() {
				listener.onStart();
			};

			@Override
			public Challenge onTask() {
				Response response = Connector
						.build(getContext())
						.setSynchronous(true)
						.setCache(
								getCache("challenges", "detail", item.getId()
										.toString()
										+ (user != null ? "-" + user.getId()
												.toString() : ""), 3600000L))
						.get("challenges-detail",
								user != null ? new String[] { "id", item.getId().toString(),
										"user", user.getId().toString(),
										"offset-time",
										Repository.getServerTimeOffset().toString() }
										: new String[] { "id", item.getId().toString(),
										"offset-time",
										Repository.getServerTimeOffset().toString() });
				if (response != null) {
					return response
							.getContent(new TypeToken<Challenge>() {
							});
				}
				return null;
			}

			@Override
			public void onDone(Challenge result) {
				listener.onDone((T) result);
			}
		});
	}

	/**
	 * Learners of one challenge, paged by limit. The key is the challenge id plus the limit, and
	 * it shares the "detail-learners" subtype with getItemLearnersTop.
	 */
	public void getItemLearners(final Challenge item, RepositoryLimit limit,
			final RepositoryListenerSet<List<User>> listener) {
		Connector.build(getContext())
				.setSynchronous(!isAsynchronous())
				.setCache(
						getCache("challenges", "detail-learners", item.getId()
								.toString() + "-" + limit.toString(), 3600000L))
				.get("challenges-detail-learners",
						new String[] { "id", item.getId().toString(),
								"offset-time",
								getServerTimeOffset().toString() }, limit,
						new Connector.ConnectorListener() {
							@Override
							public void onStart() {
								listener.onStart();
							}

							@Override
							public void onError() {
								listener.onDone(null, null);
							}

							@Override
							public void onDone(Response response) {
								if (response != null) {
									List<User> contentList = response
											.getContent(new TypeToken<List<User>>() {
											});
									listener.onDone(contentList,
											response.getPager());
								} else {
									listener.onDone(null, null);
								}
							}
						});
	}

	/**
	 * Uses a fixed limit of 5, built once for the cache key and once for the request. Because key
	 * and subtype follow getItemLearners, a getItemLearners call with an equal limit reads the
	 * same cache entry.
	 */
	public void getItemLearnersTop(final Challenge item,
			final RepositoryListenerSet<List<User>> listener) {
		Connector.build(getContext())
				.setSynchronous(!isAsynchronous())
				.setCache(
						getCache("challenges", "detail-learners", item.getId()
								.toString() + "-" + RepositoryLimit.build().set(5).toString(), 3600000L))
				.get("challenges-detail-learners",
						new String[] { "id", item.getId().toString(),
								"offset-time",
								getServerTimeOffset().toString() },
						RepositoryLimit.build().set(5), new Connector.ConnectorListener() {
							@Override
							public void onStart() {
								listener.onStart();
							}

							@Override
							public void onError() {
								listener.onDone(null, null);
							}

							@Override
							public void onDone(Response response) {
								if (response != null) {
									List<User> contentList = response
											.getContent(new TypeToken<List<User>>() {
											});
									listener.onDone(contentList,
											response.getPager());
								} else {
									listener.onDone(null, null);
								}
							}
						});
	}

	/**
	 * One learner's entry for a challenge, cached for an hour under "detail-learners-learner" with
	 * the key "challengeId-userId".
	 */
	public void getItemLearner(Challenge challenge, User user,
			RepositoryListener<User> listener) {
		run(new RepositoryTaskListener<User>() {
			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public User onTask() {
				Response response = Connector
						.build(getContext())
						.setSynchronous(true)
						.setCache(
								getCache("challenges", "detail-learners-learner", challenge
										.getId().toString() + "-" + user.getId().toString(), 3600000L))
						.get("challenges-detail-learners-learner",
								new String[] { "id", challenge.getId().toString(),
										"user", user.getId().toString(),
										"offset-time",
										Repository.getServerTimeOffset().toString() });
				if (response != null) {
					return response
							.getContent(new TypeToken<User>() {
							});
				}
				return null;
			}

			@Override
			public void onDone(User result) {
				listener.onDone(result);
			}
		});
	}
	
	/**
	 * Per-day statistics of one user within one challenge. It uses the same "challengeId-userId"
	 * key shape as getItemLearner but its own "detail-calendar" subtype.
	 */
	public void getItemCalendar(final Challenge challenge, final User user,
			final RepositoryListener<List<StatisticsItemDay>> listener) {
		run(new RepositoryTaskListener<List<StatisticsItemDay>>() {
			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public List<StatisticsItemDay> onTask() {
				Response response = Connector
						.build(getContext())
						.setSynchronous(true)
						.setCache(
								getCache("challenges", "detail-calendar", challenge
										.getId().toString() + "-" + user.getId().toString(), 3600000L))
						.get("challenges-detail-calendar",
								new String[] { "id", challenge.getId().toString(),
										"user", user.getId().toString(),
										"offset-time",
										Repository.getServerTimeOffset().toString() });
				if (response != null) {
					return response
							.getContent(new TypeToken<List<StatisticsItemDay>>() {
							});
				}
				return null;
			}

			@Override
			public void onDone(List<StatisticsItemDay> result) {
				listener.onDone(result);
			}
		});
	}

	public void setParticipation(final User user, final Challenge item,
			final RepositoryListener<Boolean> listener) {
		run(new RepositoryTaskListener<Boolean>() {
			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public Boolean onTask() {
				// No cache is set on this request, so each call reaches the endpoint.
				Response response = Connector
						.build(getContext())
						.setSynchronous()
						.get("challenges-participate", new String[] {
								"user", user.getId().toString(), "item",
								item.getId().toString() });
				if (response != null) {
					Boolean result = response
							.getContent(new TypeToken<Boolean>() {
							});
					if (result != null) {
						// Drop the cached details (plain and per-user) so the participation shows up on next load
						Cache cache = getCache("challenges", "detail",
								item.getId().toString(), 86400000L);
						if (cache != null) {
							cache.clear();
						}
						Cache userCache = getCache("challenges", "detail",
								item.getId().toString() + "-" + user.getId().toString(), 86400000L);
						if (userCache != null) {
							userCache.clear();
						}
					}
					// A response whose content parses to null is returned as null, while a missing
					// response gives false.
					return result;
				}
				return false;
			}

			@Override
			public void onDone(Boolean result) {
				listener.onDone(result);
			}
		});
	}

	public void setInvitation(final User currentUser, final User follower,
			final Challenge challenge, final RepositoryListener<Boolean> listener) {
		run(new RepositoryTaskListener<Boolean>() {
			@Override
			public void onStart() {
				listener.onStart();
			};

			@Override
			public Boolean onTask() {
				// Sends the ids of the current user, the follower and the challenge; no cache is
				// read or cleared.
				Response response = Connector
						.build(getContext())
						.setSynchronous()
						.get("challenges-invitation",
								new String[] { "user",
										currentUser.getId().toString(),
										"follower",
										follower.getId().toString(), "item",
										challenge.getId().toString() });
				if (response != null) {
					return response.getContent(new TypeToken<Boolean>() {
					});
				}
				// A missing response is reported as false.
				return false;
			}

			@Override
			public void onDone(Boolean result) {
				listener.onDone(result);
			}
		});
	}

	private Challenge update(Challenge challenge, List<String> filters,
			Challenge newChallenge) {
		return challenge;
	}

	@Override
	public <T> void isStored(final Challenge item,
			final RepositoryListener<T> listener) {
		// Runs the private isStored check as a task and casts the Boolean to T, so the listener
		// should expect a Boolean.
		run(new RepositoryTaskListener<Boolean>() {
			@Override
			public void onStart() {
				listener.onStart();
			};

			@Override
			public Boolean onTask() {
				return isStored(item);
			}

			@Override
			public void onDone(Boolean result) {
				listener.onDone((T) result);
			}
		});
	}

	@SuppressWarnings("unused")
	private boolean isStored(Challenge challenge) {
		return false;
	}

	@SuppressWarnings("unused")
	private Challenge store(Challenge challenge) {
		return challenge;
	}

	@SuppressWarnings("unused")
	private boolean delete(Challenge challenge) {
		return true;
	}
}
