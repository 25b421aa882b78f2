// Stand-in for the game that the menu patches (a Unity game, whose engine is not rebuilt here).
// It holds the scene as plain state, with no game logic, and is linked into libmodmenu in place of the game.
#pragma once

#include <map>
#include <string>
#include <vector>

namespace game {

struct Player {
    float x, y, z;
    float size;
    float speeds[4];
    float jumpForce;
};

// One kind of enemy and every live one of it, clones too.
struct Enemy {
    bool catches;
    bool stopped;
    std::vector<float> sizes;
};

struct Scene {
    Player player;
    bool fog;
    float timeScale;
    std::map<std::string, Enemy> enemies;
};

Scene &scene();

}
